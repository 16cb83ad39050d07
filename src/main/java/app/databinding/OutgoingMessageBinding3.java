/*
 * Binds a chat message row to a MessageTuple, held as viewModel, to a ChatViewModel, held as
 * presenter, and to an included ReplyBinding header. The tuple is registered as an observable in
 * slot 0, so a change to the whole tuple or to three specific property ids sets bits in
 * mDirtyFlags. executeBindings then chooses one of two groups of tuple fields according to
 * isForward, feeds them to the avatar and labels, and updates the bubble background and the status
 * icon under separate masks. The header receives the same tuple and the presenter and is rebound
 * right after this binding. The button's click goes through ClickHandler to onClick, which asks
 * the presenter to open the profile for the tuple.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import chat2.ChatViewModel;
import app.chat2.MessageTuple;

public class OutgoingMessageBinding3 extends ProfileHeaderBinding3 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1, the container, includes the layout up_body_outgoing_preview, whose binding lands
        // in slot 8 of the 9-entry array and becomes header.
        sIncludes.setIncludes(
                1, new String[]{"up_body_outgoing_preview"}, new int[]{8}, new int[]{R.layout.up_body_outgoing_preview}
        );
        // There are no id-only views, so no id map is needed.
        sViewsWithIds = null;
    }

    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    private final View.OnClickListener mClickCallback;

    /**
     * Bits: 0x1 tuple replaced or fully changed, 0x2 header, 0x4 presenter, 0x8, 0x10 and 0x20 for
     * tuple property ids 66, 21 and 58, and 0x40 full refresh. 0x80–0x1000 are added only inside
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public OutgoingMessageBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private OutgoingMessageBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are passed up: 0 for the tuple, 1 for the header binding.
        super(bindingComponent, root, 2, (AvatarView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
                (android.widget.ImageView) bindings[7], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[6], (ReplyBinding) bindings[8], (com.google.android.material.button.MaterialButton) bindings[5]);
        this.avatar.setTag(null);
        this.container.setTag(null);
        this.icon.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.label1.setTag(null);
        this.label2.setTag(null);
        this.label3.setTag(null);
        // Registers header as a child binding of this one.
        setContainedBinding(this.header);
        this.button.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        // Invalidates the header too, so both are fully rebound together.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header also counts as pending here.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 46 carries the tuple and id 80 the chat view model; any other id returns false.
        if (46 == variableId) {
            setMessageViewModel((MessageTuple) variable);
        } else if (80 == variableId) {
            setMessageActionHandler((ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMessageViewModel((MessageTuple) object, fieldId);
            case 1:
                return onChangeOutgoingPreview((ReplyBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMessageViewModel(MessageTuple MessageViewModel, int fieldId) {
        // fieldId 0 marks the whole tuple as changed. Id 66 reaches only the bubble mask 0x49, and
        // ids 21 and 58 reach only the status-icon mask 0x71.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 66) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 58) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOutgoingPreview(ReplyBinding OutgoingPreview, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public void setMessageViewModel(MessageTuple MessageViewModel) {
        // Registering before storing moves the listener from the previous tuple to this one, so
        // later property changes arrive through onChangeMessageViewModel.
        updateRegistration(0, MessageViewModel);
        this.viewModel = MessageViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setMessageActionHandler(ChatViewModel MessageActionHandler) {
        this.presenter = MessageActionHandler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageViewModelUpBodyPreview = null;
        boolean messageViewModelFormattedBody = false;
        boolean messageViewModelDelivered = false;
        MessageTuple messageViewModel = this.viewModel;
        java.lang.String messageViewModelUpBodyStoragePath = null;
        org.joda.time.DateTime messageViewModelCreatedDateTime = null;
        java.lang.String messageViewModelBodyAuxId = null;
        java.lang.String messageViewModelBodyContentName = null;
        ChatViewModel presenter = this.presenter;
        java.lang.String messageViewModelBodyStoragePath = null;
        java.lang.String messageViewModelUpBodyShareLink = null;
        boolean messageViewModelDirectionInbound = false;
        boolean messageViewModelShowBubble = false;

        // 0x79 is full refresh, tuple, or any of the three property bits; a presenter-only change
        // (0x4) skips every tuple read.
        if ((dirtyFlags & 0x79L) != 0) {


            if (((dirtyFlags & 0x49L) != 0)) {
                if (messageViewModel != null) {
                    // read messageViewModel.showBubble
                    messageViewModelShowBubble = messageViewModel.isShowBubble();
                }
            }
            if (((dirtyFlags & 0x41L) != 0)) {
                if (messageViewModel != null) {
                    // read messageViewModel.createdTimestamp
                    messageViewModelCreatedDateTime = messageViewModel.getSortTimestamp();
                    // read messageViewModel.forward
                    messageViewModelDirectionInbound = messageViewModel.isForward();
                }
                // Chooses a field group from isForward. True adds 0x100, 0x400 and 0x1000
                // (upBodyPreview, upBodyStoragePath, upBodyShareLink); false adds 0x80, 0x200 and
                // 0x800 (bodyThumbnailName, bodyStoragePath, bodyAuxId). The blocks below read
                // only the chosen group.
                if ((dirtyFlags & 0x41L) != 0) {
                    if (messageViewModelDirectionInbound) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    }
                }
            }
            if (((dirtyFlags & 0x71L) != 0)) {
                if (messageViewModel != null) {
                    // read messageViewModel.delivered
                    messageViewModelDelivered = messageViewModel.isDelivered();
                    // read messageViewModel.edited
                    messageViewModelFormattedBody = messageViewModel.isEdited();
                }
            }
        }
        if (((dirtyFlags & 0x200L) != 0)) {
            if (messageViewModel != null) {
                // read messageViewModel.bodyStoragePath
                messageViewModelBodyStoragePath = messageViewModel.getBodyStoragePath();
            }
        }
        if (((dirtyFlags & 0x400L) != 0)) {
            if (messageViewModel != null) {
                // read messageViewModel.upBodyStoragePath
                messageViewModelUpBodyStoragePath = messageViewModel.getUpBodyStoragePath();
            }
        }
        if (((dirtyFlags & 0x80L) != 0)) {
            if (messageViewModel != null) {
                // read messageViewModel.bodyThumbnailName
                messageViewModelBodyContentName = messageViewModel.getBodyThumbnailName();
            }
        }
        if (((dirtyFlags & 0x800L) != 0)) {
            if (messageViewModel != null) {
                // read messageViewModel.bodyAuxId
                messageViewModelBodyAuxId = messageViewModel.getBodyAuxId();
            }
        }
        if (((dirtyFlags & 0x100L) != 0)) {
            if (messageViewModel != null) {
                // read messageViewModel.upBodyPreview
                messageViewModelUpBodyPreview = messageViewModel.getUpBodyPreview();
            }
        }
        if (((dirtyFlags & 0x1000L) != 0)) {
            if (messageViewModel != null) {
                // read messageViewModel.upBodyShareLink
                messageViewModelUpBodyShareLink = messageViewModel.getUpBodyShareLink();
            }
        }
        java.lang.String messageViewModelUpBodyPreviewMessageViewModelFormattedBodyMessageViewModelBodyContentName = null;
        java.lang.String messageViewModelUpBodyStoragePathMessageViewModelBodyStoragePath = null;
        java.lang.String messageViewModelUpBodyShareLinkMessageViewModelBodyAuxId = null;
        // For example, with isForward true the avatar and label1 get upBodyStoragePath, label2
        // gets upBodyShareLink, and the avatar's second argument is upBodyPreview; with false they
        // get bodyStoragePath, bodyAuxId and bodyThumbnailName.
        if ((dirtyFlags & 0x41L) != 0) {
            messageViewModelUpBodyPreviewMessageViewModelFormattedBodyMessageViewModelBodyContentName = messageViewModelDirectionInbound ? messageViewModelUpBodyPreview : messageViewModelBodyContentName;
            messageViewModelUpBodyShareLinkMessageViewModelBodyAuxId = messageViewModelDirectionInbound ? messageViewModelUpBodyShareLink : messageViewModelBodyAuxId;
            messageViewModelUpBodyStoragePathMessageViewModelBodyStoragePath = messageViewModelDirectionInbound ? messageViewModelUpBodyStoragePath : messageViewModelBodyStoragePath;
        }
        // These views change only with the tuple or a full refresh, so a property-only change such
        // as id 66 leaves them as they are.
        if ((dirtyFlags & 0x41L) != 0) {

            ViewBindingAdapters.setAvatar(this.avatar, messageViewModelUpBodyStoragePathMessageViewModelBodyStoragePath, messageViewModelUpBodyPreviewMessageViewModelFormattedBodyMessageViewModelBodyContentName, null);
            TextViewBindingAdapter.setText(this.label1, messageViewModelUpBodyStoragePathMessageViewModelBodyStoragePath);
            TextViewBindingAdapter.setText(this.label2, messageViewModelUpBodyShareLinkMessageViewModelBodyAuxId);
            ViewBindingAdapters.setTimeText(this.label3, messageViewModelCreatedDateTime);
            this.header.setContact(messageViewModel);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // Redrawn when property id 66, the tuple or a full refresh is pending.
            ViewBindingAdapters.setBubbleBackground(this.container, messageViewModelShowBubble, true);
        }
        if ((dirtyFlags & 0x71L) != 0) {

            ViewBindingAdapters.setMessageStatusIcon(this.icon, messageViewModelDelivered, messageViewModelFormattedBody);
        }
        // 0x44 is full refresh or presenter; the header receives the presenter as its listener.
        if ((dirtyFlags & 0x44L) != 0) {

            this.header.setListener(presenter);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The button's listener is set only during a full refresh.
            this.button.setOnClickListener(mClickCallback);
        }
        // Runs the header's own pending bindings after its contact and listener were set above.
        executeBindingsOn(header);
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        ChatViewModel presenter = this.presenter;
        // messageViewModel
        MessageTuple messageViewModel = this.viewModel;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            // Only presenter is checked for null; the tuple is passed on even when it is null.
            presenter.openProfile(messageViewModel);
        }
    }
}
