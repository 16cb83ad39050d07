/*
 * Binds a MessageTuple and a ChatViewModel onto the outgoing media bubble and its included reply
 * preview. Setters and observed-field callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later takes those bits and refreshes only the views whose bit group
 * changed; bit 2048, set by invalidateAll, is part of every group. The message is watched in
 * registration slot 0 and the current user in slot 1, so a change in either re-runs the matching
 * groups. Two ClickHandler callbacks send taps on the progress view and on the thumbnail to
 * onClick, which forwards them to the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

import org.joda.time.DateTime;

import app.base.BaseViewModel;
import app.binding.ViewBindingAdapters;
import app.chat2.Contact;
import app.chat2.MessageTuple;
import app.callback.ClickHandler;
import chat2.ChatViewModel;

// Binding class for the outgoing media message bubble.
public class OutgoingMessageBinding2 extends MediaProgressBinding implements ClickHandler.Listener {
    /**
     * Describes the single included layout; 11 is the number of binding slots, the same count
     * passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(11);
    /**
     * Maps view ids that have no binding expression to their slot; here the deleted-file label
     * goes to slot 10.
     */
    private static final SparseIntArray viewsWithIds;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    /**
     * Pending-change bits: 1 means the message was replaced or changed as a whole, 2 the current
     * user changed, 4 the included preview changed and 8 the view model was replaced. Bits 16 to
     * 1024 each mark one message property, and 2048 marks full invalidation.
     */
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;
    private final LinearLayout mboundView8;

    public OutgoingMessageBinding2(DataBindingComponent component, View root_) {
        this(component, root_, mapBindings(component, root_, 11, includes, viewsWithIds));
    }

    /**
     * Registers the message in slot 0 so its property notifications reach onMessageChanged. It
     * then marks bit 1, which is part of every message-derived mask, so the whole bubble
     * refreshes.
     */
    public void setMessage(MessageTuple message) {
        this.updateRegistration(0, message);
        this.mMediaHandler = message;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(46);
        super.requestRebind();
    }

    /**
     * Only bit 8 is set, so the next pass just hands the model to the included preview; onClick
     * reads this field directly at tap time.
     */
    public void setActions(ChatViewModel model) {
        this.mMediaViewModel = model;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(80);
        super.requestRebind();
    }

    /**
     * Slot 0 is the root, slots 1 to 8 are the tagged views, 9 is the included preview and 10 the
     * id-only label. Tags are cleared after lookup, and the flags start at -1 until invalidateAll
     * replaces them with 2048.
     */
    private OutgoingMessageBinding2(DataBindingComponent component, View root_, Object[] bindings) {
        super(component, root_, 3, (ConstraintLayout) bindings[1], (ImageView) bindings[7], (CircleProgressView) bindings[4], (TextView) bindings[10], (ImageView) bindings[2], (ImageView) bindings[5], (ImageView) bindings[3], (TextView) bindings[6], (ReplyBinding) bindings[9]);
        this.mDirtyFlags = -1L;
        this.mediaContainer.setTag(null);
        this.mediaImage.setTag(null);
        this.mediaProgress.setTag(null);
        this.mediaPlay.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mediaThumb.setTag(null);
        this.mediaClose.setTag(null);
        this.mediaLabel.setTag(null);
        // Makes the included preview a child binding of this one.
        this.setContainedBinding(this.mediaItem);
        this.setRootTag(root_);
        // Id 2 matches the detail case of onClick and is attached to the thumbnail; id 1 matches
        // the cancel case and is attached to the progress view.
        this.mCallback2 = new ClickHandler(this, 2);
        this.mCallback3 = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only ids 46 and 80 are accepted; any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (46 == variableId) {
            this.setMessage((MessageTuple) variable);
        } else {
            if (80 != variableId) {
                return false;
            }
            this.setActions((ChatViewModel) variable);
        }
        return true;
    }

    @Override
    public final void onClick(int i, View view) {
        MessageTuple message;
        ChatViewModel vm;
        switch (i) {
            case 1:
                message = this.mMediaHandler;
                vm = this.mMediaViewModel;
                if (vm != null) {
                    vm.cancelFileTransfer(message);
                    break;
                }
                break;
            case 2:
                message = this.mMediaHandler;
                vm = this.mMediaViewModel;
                if (vm != null) {
                    vm.showMessageDetail(message);
                    break;
                }
                break;
        }
    }

    @Override
    protected boolean onFieldChange(int index, Object value, int mask) {
        switch (index) {
            case 0:
                return this.onMessageChanged((MessageTuple) value, mask);
            case 1:
                return this.onMetaChanged((Contact) value, mask);
            case 2:
                return this.onPreviewChanged((ReplyBinding) value, mask);
            default:
                return false;
        }
    }

    /**
     * A mask of 0 means the whole object changed, so bit 1 refreshes everything; every other known
     * mask sets one bit, so only the views that depend on that property rebind. For example, mask
     * 66 sets bit 16, which only the 2065 (2048+16+1) group tests, so only the bubble background
     * is redrawn. Unknown masks return false.
     */
    private boolean onMessageChanged(MessageTuple message, int mask) {
        if (mask == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else if (mask == 66) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        } else if (mask == 27) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        } else if (mask == 28) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }
            return true;
        } else if (mask == 9) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }
            return true;
        } else if (mask == 76) {
            synchronized (this) {
                this.mDirtyFlags |= 256L;
            }
            return true;
        } else if (mask == 21) {
            synchronized (this) {
                this.mDirtyFlags |= 512L;
            }
            return true;
        } else if (mask == 58) {
            synchronized (this) {
                this.mDirtyFlags |= 1024L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onPreviewChanged(ReplyBinding previewViewModel, int mask) {
        if (mask == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onMetaChanged(Contact meta, int mask) {
        if (mask == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        // Assigns 2048 instead of OR-ing it: that bit is inside every mask tested in
        // executeBindings, so every view refreshes. The included binding is invalidated as well.
        synchronized (this) {
            this.mDirtyFlags = 2048L;
        }
        this.mediaItem.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.mediaItem.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        long flags;
        boolean messageShowBubble = false;
        String messageFileName = null;
        DateTime messageCreatedTimestamp = null;
        int messageProcessingStatus = 0;
        int messageDeliveryStatus = 0;
        boolean messageEdited = false;
        boolean messageDelivered = false;
        String messageFullFilePath = null;
        String messageThumbnailPath = null;
        Long authorId = null;
        boolean messageSendCompleted = false;
        boolean authorLongAuthorIdCurrent = false;
        boolean previewFileSizeMatching = false;
        boolean metaIsFavoriteNot = false;
        boolean metaFavorite = false;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MessageTuple message = this.mMediaHandler;
        ChatViewModel vm = this.mMediaViewModel;
        if ((flags & 2065L) != 0 && message != null) {
            messageShowBubble = message.isShowBubble();
        }
        if ((flags & 2049L) != 0 && message != null) {
            messageFileName = message.getFileName();
            messageCreatedTimestamp = message.getSortTimestamp();
        }
        if ((flags & 2433L) != 0 && message != null) {
            messageProcessingStatus = message.getUpBodyDeliveryStatus();
            messageDeliveryStatus = message.getBodyDeliveryStatus();
        }
        if ((flags & 3585L) != 0 && message != null) {
            messageEdited = message.isEdited();
            messageDelivered = message.isDelivered();
        }
        if ((flags & 2081L) != 0 && message != null) {
            messageFullFilePath = message.getFullFilePath();
            messageThumbnailPath = message.getThumbnailPath();
            messageSendCompleted = message.isSendComplete();
        }
        if ((flags & 2051L) != 0 && message != null) {
            previewFileSizeMatching = message.isFileSizeMatching();
            // authorId is read here but is compared with the current user further down, inside the
            // same 2051 group.
            authorId = message.getSideAuthorId();
        }
        if ((flags & 2113L) != 0) {
            if (message != null) {
                metaFavorite = message.isFavorite();
            }
            // Without a message, metaFavorite stays false, so the negated flag becomes true.
            metaIsFavoriteNot = !metaFavorite;
        }
        if ((flags & 2051L) != 0) {
            // Re-registered on each pass so a change of the current user object sets bit 2.
            Contact currentUser = BaseViewModel.Companion.getCurrentUser();
            this.updateRegistration(1, currentUser);
            Long idCurrentUser = null;
            if (currentUser != null) {
                idCurrentUser = currentUser.getContactId();
            }
            // Stays false when the message has no author id; a null current-user id never equals a
            // non-null author id.
            if (authorId != null) {
                authorLongAuthorIdCurrent = authorId.equals(idCurrentUser);
            }
        }
        if ((flags & 2065L) != 0) {
            ViewBindingAdapters.setBubbleBackground(this.mediaContainer, messageShowBubble, true);
        }
        if ((flags & 3585L) != 0) {
            ViewBindingAdapters.setMessageStatusIcon(this.mediaImage, messageEdited, messageDelivered);
        }
        // Click listeners and outline clipping do not depend on data, so they are set only on full
        // invalidation.
        if ((flags & 2048L) != 0) {
            this.mediaProgress.setOnClickListener(this.mCallback3);
            ViewBindingAdapters.setClipToOutline(this.mediaPlay, true);
            this.mediaThumb.setOnClickListener(this.mCallback2);
        }
        if ((flags & 2113L) != 0) {
            ViewBindingAdapters.setProgressVisibility(this.mediaProgress, metaFavorite);
            this.mediaClose.setVisibility(ViewBindingAdapters.toVisibility(metaIsFavoriteNot));
        }
        if ((flags & 2433L) != 0) {
            ViewBindingAdapters.setProgressValue(this.mediaProgress, messageDeliveryStatus, messageProcessingStatus);
        }
        if ((flags & 2049L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.mediaPlay.setContentDescription(messageFileName);
            }
            ViewBindingAdapters.setTimeText(this.mediaLabel, messageCreatedTimestamp);
            // The message itself goes to the included preview whenever the file-name and timestamp
            // group rebinds.
            this.mediaItem.setContact(message);
        }
        if ((flags & 2081L) != 0) {
            ViewBindingAdapters.loadImageWithFallback(this.mediaPlay, messageFullFilePath, messageThumbnailPath, messageSendCompleted);
            this.mediaThumb.setVisibility(ViewBindingAdapters.toVisibility(messageSendCompleted));
        }
        if ((flags & 2051L) != 0) {
            ViewBindingAdapters.setVisibilityByFlags(this.mboundView8, previewFileSizeMatching, authorLongAuthorIdCurrent);
        }
        // 2056 = 2048+8, so the view model reaches the preview only on full invalidation or after
        // setActions.
        if ((flags & 2056L) != 0) {
            this.mediaItem.setListener(vm);
        }
        // Lets the included preview apply its own pending bits in the same pass.
        ViewDataBinding.executeBindingsOn(this.mediaItem);
    }

    static {
        // The included layout sits inside root slot 1 and takes slot 9, the ReplyBinding passed to
        // super.
        includes.setIncludes(1, new String[]{"up_body_outgoing_preview"}, new int[]{9}, new int[]{com.syrano.nativechat.R.layout.up_body_outgoing_preview});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.syrano.nativechat.R.id.fileDeletedTV, 10);
    }
}
