/*
 * Binds a ChatItem2 and a StickyAudioListener to a row with a name, a time text, three tappable
 * views and a progress indicator. The item fills the name and time; the listener is wrapped in
 * three reusable click adapters for the size, icon and thumbnail views. A tap on the root passes
 * the item to onAudioItemClick. Setters set dirty bits and request a rebind, and executeBindings
 * touches only views whose inputs changed. Nothing is observed, so changes inside either object
 * show only after its setter is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import app.chat2.ChatItem2;
import app.callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util2.StickyAudioListener;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.syrano.nativechat.R;

import org.joda.time.DateTime;

public class ChatOptionsBindingImpl extends UploadProgressBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views that have ids but no binding expression still get array slots, so the superclass
        // receives the progress bar and the divider.
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.divider, 7);
    }

    /**
     * Created lazily on the first bind and afterwards only retargeted by setValue, so rebinding
     * allocates no new adapters.
     */
    private SpeedClickListener speedListener;
    private AudioClickListener audioListener;
    private CloseClickListener closeListener;

    // dirty flags: 0x1 uploadViewModel, 0x2 uploadItem, 0x4 full rebind
    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener rootClickListener;

    public ChatOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots, in the indices the private constructor reads; slots 6 and 7 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ChatOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (View) bindings[7]
                , (ImageView) bindings[4]
                , (ImageView) bindings[1]
                , (LinearProgressIndicator) bindings[6]
                , (TextView) bindings[3]
        );
        this.uploadSize.setTag(null);
        this.uploadName.setTag(null);
        this.uploadIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.uploadThumb.setTag(null);
        this.uploadPercent.setTag(null);
        setRootTag(root);
        // Source id 1 is the only id created here, which is why onClick ignores sourceId.
        rootClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids other than 33 and 46 return false.
        if (33 == variableId) {
            setUploadViewModel((StickyAudioListener) variable);
        } else if (46 == variableId) {
            setUploadItem((ChatItem2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUploadViewModel(StickyAudioListener uploadViewModel) {
        // Not observed: only replacing the listener sets bit 0x1, and only that bit or a full
        // rebind refreshes the three click adapters.
        this.mUploadViewModel = uploadViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setUploadItem(ChatItem2 uploadItem) {
        this.mUploadItem = uploadItem;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StickyAudioListener uploadViewModel = this.mUploadViewModel;
        ChatItem2 uploadItem = this.mUploadItem;
        String itemText = null;
        // Mask 0x5 means listener replaced or full rebind. Example: after only setUploadItem the
        // flags are 0x2, so this is 0 and the click listeners are left alone, while itemDirty, 0x6
        // & 0x2, is nonzero and the texts refresh.
        long viewModelDirty = 0x5L & dirtyFlags;
        SpeedClickListener speedValue;
        AudioClickListener audioValue;
        CloseClickListener closeValue;
        // A null listener leaves all three values null, and those nulls then replace the click
        // listeners on the views below.
        if (viewModelDirty != 0 && uploadViewModel != null) {
            if (this.speedListener == null) {
                this.speedListener = new SpeedClickListener();
            }
            // setValue returns the adapter itself, or null when given null, so the result can go
            // straight to setOnClickListener.
            speedValue = this.speedListener.setValue(uploadViewModel);
            if (this.audioListener == null) {
                this.audioListener = new AudioClickListener();
            }
            audioValue = this.audioListener.setValue(uploadViewModel);
            if (this.closeListener == null) {
                this.closeListener = new CloseClickListener();
            }
            closeValue = this.closeListener.setValue(uploadViewModel);
        } else {
            closeValue = null;
            speedValue = null;
            audioValue = null;
        }
        long itemDirty = 0x6L & dirtyFlags;
        DateTime itemTime;
        // A null item leaves text and time null, and those nulls are still handed to the text
        // adapters.
        if (itemDirty != 0 && uploadItem != null) {
            itemTime = uploadItem.getLastMsgTime();
            itemText = uploadItem.getChatName();
        } else {
            itemTime = null;
        }
        if (viewModelDirty != 0) {
            this.uploadSize.setOnClickListener(speedValue);
            this.uploadIcon.setOnClickListener(closeValue);
            this.uploadThumb.setOnClickListener(audioValue);
        }
        if (itemDirty != 0) {
            TextViewBindingAdapter.setText(this.uploadName, itemText);
            ViewBindingAdapters.setTimeText(this.uploadPercent, itemTime);
        }
        // The root listener object is fixed, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(rootClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        StickyAudioListener uploadViewModel = this.mUploadViewModel;
        ChatItem2 uploadItem = this.mUploadItem;
        // A tap with no listener set does nothing; the item may be null.
        if (uploadViewModel != null) {
            uploadViewModel.onAudioItemClick(uploadItem);
        }
    }

    /**
     * Each adapter keeps one StickyAudioListener and forwards the tapped view to a single method
     * on it; SpeedClickListener calls onSpeedItemClick.
     */
    public static class SpeedClickListener implements View.OnClickListener{
        private StickyAudioListener value;
        public SpeedClickListener setValue(StickyAudioListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) { 
            this.value.onSpeedItemClick(arg0); 
        }
    }
    public static class AudioClickListener implements View.OnClickListener{
        private StickyAudioListener value;
        public AudioClickListener setValue(StickyAudioListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) { 
            this.value.onAudioToggleByStickyView(arg0); 
        }
    }
    public static class CloseClickListener implements View.OnClickListener{
        private StickyAudioListener value;
        public CloseClickListener setValue(StickyAudioListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) { 
            this.value.onCloseItemClick(arg0); 
        }
    }
}
