/*
 * Binds a call-control bar to a CallViewModel: four image buttons forward clicks to the view
 * model, and the speakerControl ObservableBoolean drives the root layout's visibility. setVariable
 * or bindCallViewModel stores the model and sets a dirty bit, and onFieldChange sets another bit
 * when the observed boolean changes. executeBindings later reads and clears these bits under the
 * object lock to decide which views to touch. The listener objects are built once in the
 * constructor and attached only on a full invalidation; each reports a numeric id to onClick,
 * which picks the view model method.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import app.autohide.CallViewModel;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;

public class CallControlsBinding extends ItemBaseBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * mapBindings fills 12 slots. The views listed here land at slots 5 to 11 by id, and slots 0
     * to 4 hold the root and the four bound image views, whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.speakerContent, 5);
        viewIdMap.put(R.id.speakerTV, 6);
        viewIdMap.put(R.id.flipContent, 7);
        viewIdMap.put(R.id.muteContent, 8);
        viewIdMap.put(R.id.muteTV, 9);
        viewIdMap.put(R.id.endCallContent, 10);
        viewIdMap.put(R.id.declineTV, 11);
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener muteClickListener;
    private final android.view.View.OnClickListener endCallClickListener;
    private final android.view.View.OnClickListener speakerClickListener;
    private final android.view.View.OnClickListener flipClickListener;

    public CallControlsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIdMap));
    }
    private CallControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observed-field count. It covers slot 0, the only slot that executeBindings
        // registers.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.topIconIV.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomIconIV.setTag(null);
        this.arrowIV.setTag(null);
        this.endIconIV.setTag(null);
        setRootTag(root);
        // listeners
        muteClickListener = new ClickHandler(this, 3);
        // The ids map in onClick as follows: 1 calls triggerSpeaker, 2 calls triggerCamera, 3
        // calls triggerVideo and 4 calls triggerAnswer. The listeners must exist before
        // invalidateAll runs, because the bind pass it queues attaches them.
        endCallClickListener = new ClickHandler(this, 4);
        speakerClickListener = new ClickHandler(this, 1);
        flipClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replacing the bits instead of OR-ing is enough here, because 0x4 alone passes both
            // masks that executeBindings tests, 0x7 and 0x4.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 80 is accepted. Any other id returns false and changes nothing.
        if (80 == variableId) {
            bindCallViewModel((CallViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void bindCallViewModel(@Nullable CallViewModel CallViewModel) {
        // The model is stored before bit 0x2 is set, so the queued pass reads the new model.
        this.callViewModel = CallViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStateChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onStateChanged(ObservableBoolean CallViewModelStateControl, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true, which lets the base class schedule a
        // rebind. Other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and zeroing the bits under the lock keeps any bits set during this pass for
        // the next one instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean callViewModelSpeakerControlGet = false;
        ObservableBoolean callViewModelSpeakerControl = null;
        CallViewModel callViewModel = this.callViewModel;

        // With a null model, speakerControl stays null, so updateRegistration(0, null) drops any
        // earlier observer and the flag stays false.
        if ((dirtyFlags & 0x7L) != 0) {


                if (callViewModel != null) {
                    // read callViewModel.speakerControl
                    callViewModelSpeakerControl = callViewModel.getSpeakerControl();
                }
                updateRegistration(0, callViewModelSpeakerControl);


                if (callViewModelSpeakerControl != null) {
                    // read callViewModel.speakerControl.get()
                    callViewModelSpeakerControlGet = callViewModelSpeakerControl.get();
                }
        }
        // The listener objects never change, so they are attached only on a full invalidation. The
        // top icon sends id 2, the bottom icon 3, the arrow 4 and the end icon 1.
        if ((dirtyFlags & 0x4L) != 0) {

            this.topIconIV.setOnClickListener(flipClickListener);
            this.bottomIconIV.setOnClickListener(muteClickListener);
            this.arrowIV.setOnClickListener(endCallClickListener);
            this.endIconIV.setOnClickListener(speakerClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: binding a model whose speakerControl holds true sets bit 0x2 and passes
            // true here. Setting the boolean later sets bit 0x1, which repeats only the read above
            // and this call.
            ViewBindingAdapters.setVisibilityGone(this.rootLayout, callViewModelSpeakerControlGet);
        }
    }

    // dispatches the clicks of the four control buttons by their source id
    @Override
    public final void onClick(int sourceId, View callbackArg) {
        boolean viewModelNotNull = false;
        switch(sourceId) {
            case 1: {
                    // Each case checks the model at click time, so a click with no bound model
                    // does nothing. Ids outside 1 to 4 also do nothing.
                    viewModelNotNull = (callViewModel) != (null);
                    if (viewModelNotNull) {
                        callViewModel.triggerSpeaker();
                    }
                break;
            }
            case 2: {
                    viewModelNotNull = (callViewModel) != (null);
                    if (viewModelNotNull) {
                        callViewModel.triggerCamera();
                    }
                break;
            }
            case 3: {
                    viewModelNotNull = (callViewModel) != (null);
                    if (viewModelNotNull) {
                        callViewModel.triggerVideo();
                    }
                break;
            }
            case 4: {
                    viewModelNotNull = (callViewModel) != (null);
                    if (viewModelNotNull) {
                        callViewModel.triggerAnswer();
                    }
                break;
            }
        }
    }

}
