/*
 * Binds an incoming file-message row to a MessageTuple and a ChatViewModel, and forwards both to
 * an embedded progress layout. The MessageTuple is observed in local slot 0. onChangePreviewModel
 * turns its field ids into dirty bits, and executeBindings refreshes each group of views only when
 * its mask matches. The chat model is not observed: a new one sets bit 0x4, and onClick reads it
 * at tap time. Three ClickHandler ids map taps on the avatar, the second icon and the progress
 * view to profile, detail and cancel actions.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IncomingPreviewBinding2 extends ProgressAvatarBinding implements app.callback.ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots in all. The container in slot 2 includes up_body_incoming_preview, whose
        // binding lands in slot 10 and becomes progressModel.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(2, 
            new String[] {"up_body_incoming_preview"},
            new int[] {10},
            new int[] {com.syrano.nativechat.R.layout.up_body_incoming_preview});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public IncomingPreviewBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private IncomingPreviewBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local slots: 0 is the message tuple and 1 is the
        // included binding.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (com.syrano.nativechat.ui.utils.components.AvatarView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (at.grabner.circleprogress.CircleProgressView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (app.databinding.IncomingPreviewBinding) bindings[10]
            );
        this.nameText.setTag(null);
        this.avatar.setTag(null);
        this.container.setTag(null);
        this.progressView.setTag(null);
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.thirdIcon.setTag(null);
        this.textView.setTag(null);
        this.statusText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.progressModel);
        setRootTag(root);
        // listeners
        mCallback3 = new app.callback.ClickHandler(this, 3);
        mCallback1 = new app.callback.ClickHandler(this, 1);
        mCallback2 = new app.callback.ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 message, 0x2 included layout, 0x4 chat model, 0x8 field 66, 0x10 field
                // 27, 0x20 field 28, 0x40 field 9, 0x80 field 76, 0x100 full rebind. The embedded
                // binding is invalidated with this one.
                mDirtyFlags = 0x100L;
        }
        progressModel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progressModel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (46 == variableId) {
            setPreviewModel((app.chat2.MessageTuple) variable);
        }
        else if (80 == variableId) {
            setChatModel((chat2.ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPreviewModel(@Nullable app.chat2.MessageTuple PreviewModel) {
        updateRegistration(0, PreviewModel);
        // The message is kept in the base-class field viewModel. Registering it in slot 0 routes
        // its notifications to onChangePreviewModel.
        this.viewModel = PreviewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setChatModel(@Nullable chat2.ChatViewModel ChatModel) {
        // The chat model is kept in actionHandler and is never registered, so only this setter
        // marks it dirty.
        this.actionHandler = ChatModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePreviewModel((app.chat2.MessageTuple) object, fieldId);
            case 1 :
                return onChangeIncludedPreview((app.databinding.IncomingPreviewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each field id sets one bit. For example, id 27 sets 0x10, which matches the 0x111 block, so
     * only the file path, thumbnail and fileReady are re-read and the two icons updated. Id 9 or
     * 76 sets 0x40 or 0x80, which re-reads only the delivery statuses under 0x1c1. Unknown ids
     * return false.
     */
    private boolean onChangePreviewModel(app.chat2.MessageTuple PreviewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedPreview(app.databinding.IncomingPreviewBinding IncludedPreview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        int bodyDeliveryStatus = 0;
        java.lang.String formattedSize = null;
        java.lang.String fileName = null;
        java.lang.String fullFilePath = null;
        org.joda.time.DateTime createdTimestamp = null;
        java.lang.String authorPicture = null;
        int upBodyDeliveryStatus = 0;
        app.chat2.MessageTuple PreviewModel = viewModel;
        java.lang.String msgAuthorName = null;
        java.lang.String thumbnailPath = null;
        boolean showBubble = false;
        boolean pinned = false;
        chat2.ChatViewModel ChatModel = actionHandler;
        boolean hasGroup = false;
        boolean sendComplete = false;
        boolean notSendComplete = false;
        boolean fileReady = false;
        boolean isGroupBubble = false;

        // Mask 0x1fd is every bit except the included-layout bit 0x2, so only model, chat-model
        // and full-pass changes lead to reads.
        if ((dirtyFlags & 0x1fdL) != 0) {

                // Mask 0x10d includes the chat-model bit 0x4. isGroupBubble combines showBubble
                // with hasGroup, so a new chat model must re-read showBubble too.
                if ((dirtyFlags & 0x10dL) != 0 && PreviewModel != null) {
                    // read PreviewModel.showBubble
                    showBubble = PreviewModel.isShowBubble();
                }
                if ((dirtyFlags & 0x101L) != 0 && PreviewModel != null) {
                    // read PreviewModel.fileName
                    fileName = PreviewModel.getFileName();
                    // read PreviewModel.createdTimestamp
                    createdTimestamp = PreviewModel.getSortTimestamp();
                    // read PreviewModel.msgAuthorPicture
                    authorPicture = PreviewModel.getMsgAuthorPicture();
                    // read PreviewModel.pinned
                    pinned = PreviewModel.isPinned();
                    // read PreviewModel.formattedSize
                    formattedSize = PreviewModel.getSideFormattedFileSize();
                    // read PreviewModel.authorName
                    msgAuthorName = PreviewModel.getAuthorName();
                }
                if ((dirtyFlags & 0x1c1L) != 0 && PreviewModel != null) {
                    // read PreviewModel.bodyDeliveryStatus
                    bodyDeliveryStatus = PreviewModel.getBodyDeliveryStatus();
                    // read PreviewModel.upBodyDeliveryStatus
                    upBodyDeliveryStatus = PreviewModel.getUpBodyDeliveryStatus();
                }
                if ((dirtyFlags & 0x111L) != 0 && PreviewModel != null) {
                    // read PreviewModel.fullFilePath
                    fullFilePath = PreviewModel.getFullFilePath();
                    // read PreviewModel.thumbnailPath
                    thumbnailPath = PreviewModel.getThumbnailPath();
                    // read PreviewModel.fileReady
                    fileReady = PreviewModel.isFileReady();
                }
                // With a null message, sendComplete stays false, so notSendComplete becomes true
                // and the third icon is shown.
                if ((dirtyFlags & 0x121L) != 0) {
                    if (PreviewModel != null) {
                        // read PreviewModel.sendComplete
                        sendComplete = PreviewModel.isSendComplete();
                    }
                    // read !PreviewModel.sendComplete
                    notSendComplete = !sendComplete;
                }
        }
        // hasGroup is false when no chat model is set.
        if ((dirtyFlags & 0x10dL) != 0) {
                if (ChatModel != null) {
                    // read ChatModel.hasGroup
                    hasGroup = ChatModel.hasGroup();
                }
            if((dirtyFlags & 0x10dL) != 0) {
                if(hasGroup) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        if ((dirtyFlags & 0x10dL) != 0) {
                // Example: hasGroup true and showBubble true gives true; hasGroup false gives
                // false whatever showBubble is.
                isGroupBubble = ((hasGroup) ? (showBubble) : (false));
        }

        if ((dirtyFlags & 0x101L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, msgAuthorName);
            app.binding.ViewBindingAdapters.setColorFromHash(this.nameText, msgAuthorName);
            app.binding.ViewBindingAdapters.setAvatar(this.avatar, msgAuthorName, authorPicture, pinned);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, formattedSize);
            app.binding.ViewBindingAdapters.setTimeText(this.statusText, createdTimestamp);
            // Passes the message to the embedded layout alongside the other 0x101 views, so the
            // two layouts stay in step.
            this.progressModel.setMessage(PreviewModel);
            // setContentDescription is only called on build SDK 4 or later.
            if(getBuildSdkInt() >= 4) {
                this.firstIcon.setContentDescription(fileName);
            }
        }
        if ((dirtyFlags & 0x10dL) != 0) {
            app.binding.ViewBindingAdapters.setVisibilityGone(this.nameText, isGroupBubble);
            app.binding.ViewBindingAdapters.setAvatarVisibility(this.avatar, hasGroup, showBubble);
        }
        // Listeners and clip-to-outline never change after construction, so they are set only on a
        // full pass.
        if ((dirtyFlags & 0x100L) != 0) {
            this.avatar.setOnClickListener(mCallback1);
            this.progressView.setOnClickListener(mCallback3);
            app.binding.ViewBindingAdapters.setClipToOutline(this.firstIcon, true);
            this.secondIcon.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            app.binding.ViewBindingAdapters.setBubbleBackground(this.container, showBubble, false);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            app.binding.ViewBindingAdapters.setProgressVisibility(this.progressView, sendComplete);
            // sendComplete drives the progress view and its negation drives the third icon, so the
            // two swap visibility when sending finishes.
            this.thirdIcon.setVisibility(app.binding.ViewBindingAdapters.toVisibility(notSendComplete));
        }
        if ((dirtyFlags & 0x1c1L) != 0) {
            // Both delivery statuses are passed together, so a change to either one re-sends the
            // pair.
            app.binding.ViewBindingAdapters.setProgressValue(this.progressView, upBodyDeliveryStatus, bodyDeliveryStatus);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            // The full path, the thumbnail and fileReady are passed together, so the adapter can
            // choose between the two paths. fileReady also controls secondIcon's visibility.
            app.binding.ViewBindingAdapters.loadImageWithFallback(this.firstIcon, fullFilePath, thumbnailPath, fileReady);
            this.secondIcon.setVisibility(app.binding.ViewBindingAdapters.toVisibility(fileReady));
        }
        if ((dirtyFlags & 0x104L) != 0) {
            this.progressModel.setViewModel(ChatModel);
        }
        // Runs the embedded layout's bindings after setMessage and setViewModel, so it uses the
        // new values in this same pass.
        executeBindingsOn(progressModel);
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // PreviewModel
                app.chat2.MessageTuple PreviewModel = viewModel;
                // ChatModel
                chat2.ChatViewModel ChatModel = actionHandler;


                boolean ChatModelJavaLangObjectNull = false;



                ChatModelJavaLangObjectNull = (ChatModel) != (null);
                // Only the chat model is null-checked. The message can be passed as null if it was
                // never set; the same holds in cases 2 and 3.
                if (ChatModelJavaLangObjectNull) {


                    ChatModel.openAuthorProfile(PreviewModel);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // PreviewModel
                app.chat2.MessageTuple PreviewModel = viewModel;
                // ChatModel
                chat2.ChatViewModel ChatModel = actionHandler;


                boolean ChatModelJavaLangObjectNull = false;



                ChatModelJavaLangObjectNull = (ChatModel) != (null);
                if (ChatModelJavaLangObjectNull) {


                    ChatModel.showMessageDetail(PreviewModel);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // PreviewModel
                app.chat2.MessageTuple PreviewModel = viewModel;
                // ChatModel
                chat2.ChatViewModel ChatModel = actionHandler;


                boolean ChatModelJavaLangObjectNull = false;



                ChatModelJavaLangObjectNull = (ChatModel) != (null);
                if (ChatModelJavaLangObjectNull) {


                    ChatModel.cancelFileTransfer(PreviewModel);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
