/*
 * Binds a message bubble to a MessageTuple: author name, caption, content description and an image
 * loaded from full and thumbnail paths. A click on the bubble hands the message to
 * ChatViewModel.searchMessage. setMessage observes the tuple at slot 0, so later property changes
 * return through onMessageChanged as dirty bits, and executeBindings redoes only the reads and
 * updates those bits select. Bits: 0x1 whole message, 0x2 view model, 0x4 property id 78, 0x8 full
 * invalidation. The view model is read only in onClick, so 0x2 changes nothing on screen.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrano.nativechat.R;

public class ChatBubbleBinding extends app.databinding.IncomingPreviewBinding implements app.callback.ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // R.id.view has no binding expression but still occupies slot 4, which is passed to the
        // base class.
        sViewsWithIds.put(R.id.view, 4);
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @NonNull
    private final android.widget.TextView textView;

    public ChatBubbleBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChatBubbleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the message, at slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.bubble.setTag(null);
        this.photo.setTag(null);
        this.textView = (android.widget.TextView) bindings[2];
        this.textView.setTag(null);
        this.upBodyAuthorName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new app.callback.ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in every update mask below, so a full invalidation rereads every
                // property and also attaches the click listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (46 == variableId) {
            setMessage((app.chat2.MessageTuple) variable);
        }
        else if (80 == variableId) {
            setViewModel((chat2.ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable app.chat2.MessageTuple Message) {
        // Moves observed slot 0 onto the new tuple, or clears it for null, so notifications from
        // the previous message stop reaching this binding.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable chat2.ChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onMessageChanged((app.chat2.MessageTuple) object, fieldId);
        }
        return false;
    }
    private boolean onMessageChanged(app.chat2.MessageTuple Message, int fieldId) {
        // Field id 0 means any property may have changed, so the whole message is dirtied. Id 78
        // sets 0x4, which reaches only the image load. Returning true makes the framework schedule
        // a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageUpBodyAuthorName = null;
        java.lang.String messageUpBodyFileName = null;
        java.lang.String messageUpBodyThumbPath = null;
        java.lang.String messageUpBodyFullPath = null;
        boolean messageUpBodyDelivered = false;

        app.chat2.MessageTuple message = mMessage;

        // 0xd is 0x1, 0x4 and 0x8 together. A change to property 78 alone sets 0x4: 0x4 & 0x9 is
        // 0, so name and caption keep their values. 0x4 & 0xd is non-zero, so the image paths and
        // the delivered state are read again.
        if ((dirtyFlags & 0xdL) != 0) {


            if (((dirtyFlags & 0x9L) != 0)) {

                    // With a null message every local keeps its default of null or false, and
                    // those defaults are what the adapters receive.
                    if (message != null) {
                        // read message.upBodyAuthorName
                        messageUpBodyAuthorName = message.getUpBodyAuthorName();
                        // read message.upBodyFileName
                        messageUpBodyFileName = message.getUpBodyFileName();
                    }
            }
            if (((dirtyFlags & 0xdL) != 0)) {

                    if (message != null) {
                        // read message.upBodyThumbPath
                        messageUpBodyThumbPath = message.getUpBodyThumbPath();
                        // read message.upBodyFullPath
                        messageUpBodyFullPath = message.getUpBodyFullFilePath();
                        // read message.upBodyDelivered
                        messageUpBodyDelivered = message.isUpBodyDelivered();
                    }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // setMediaCaption receives the whole tuple, possibly null, rather than a single
            // property.
            app.binding.ViewBindingAdapters.setMediaCaption(this.textView, message);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.upBodyAuthorName, messageUpBodyAuthorName);
            if (getBuildSdkInt() >= 4) {
                this.photo.setContentDescription(messageUpBodyFileName);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.bubble.setOnClickListener(mCallback21);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            app.binding.ViewBindingAdapters.loadImageWithFallback(this.photo, messageUpBodyFullPath, messageUpBodyThumbPath, messageUpBodyDelivered);
        }
    }
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // message
        app.chat2.MessageTuple message = mMessage;
        // viewModel
        chat2.ChatViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The message is passed as it stands, possibly null; only a null view model stops the
        // call. sourceId is ignored because the one listener uses id 1.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.searchMessage(message);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
