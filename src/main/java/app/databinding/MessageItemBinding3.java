/*
 * Binds a file message row. A MessageTuple supplies the author, caption, file size, time,
 * thumbnail, favorite flag and delivery state. A ChatViewModel decides the group-chat avatar and
 * title display and receives clicks, and a contained footer binding gets the same message and view
 * model. The tuple is registered as observable field 0, and each property notification it sends
 * maps to its own dirty bit, so executeBindings reapplies only the views whose masks include that
 * bit; bit 256 is a full refresh. The avatar and progress listeners carry source ids 1 and 2,
 * which onClick uses to choose between opening the author profile and cancelling the transfer.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindingAdapters;
import app.chat2.MessageTuple;
import at.grabner.circleprogress.CircleProgressView;
import app.callback.ClickHandler;
import chat2.ChatViewModel;
import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;
import org.joda.time.DateTime;

public class MessageItemBinding3 extends ContactMessageItemBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewsWithIds;

    private final ConstraintLayout rootLayout;

    private final View.OnClickListener progressClickListener;

    private final View.OnClickListener avatarClickListener;

    private long dirtyFlags;

    static {
        // View slot 2 hosts an include of up_body_incoming_preview whose binding lands in slot 10,
        // out of 11 slots; no other views are mapped by id.
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(11);
        includedLayouts = layouts;
        layouts.setIncludes(2, new String[]{"up_body_incoming_preview"}, new int[]{10}, new int[]{R.layout.up_body_incoming_preview});
        viewsWithIds = null;
    }

    public MessageItemBinding3(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, includedLayouts, viewsWithIds));
    }

    /**
     * Maps each property id the tuple reports to one bit: 0 to 1, 66 to 8, 27 to 16, 28 to 32, 9
     * to 64 and 76 to 128. Any other id returns false and requests no rebind.
     */
    private boolean onFieldChangeForMessage(MessageTuple messageTuple, int fieldId) {
        if (fieldId != 0) {
            if (fieldId == 66) {
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            } else if (fieldId == 27) {
                synchronized (this) {
                    this.dirtyFlags |= 16;
                }
                return true;
            } else if (fieldId == 28) {
                synchronized (this) {
                    this.dirtyFlags |= 32;
                }
                return true;
            } else if (fieldId == 9) {
                synchronized (this) {
                    this.dirtyFlags |= 64;
                }
                return true;
            } else {
                if (fieldId == 76) {
                    synchronized (this) {
                        this.dirtyFlags |= 128;
                    }
                    return true;
                }
                return false;
            }
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
    }

    /**
     * From local field 1, only fieldId 0 sets bit 2; every other id is ignored.
     */
    private boolean onFieldChangeForPreview(IncomingPreviewBinding preview, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MessageTuple messageTuple = this.mMessageItem;
        ChatViewModel chatViewModel = this.mChatViewModel;
        String fullFilePath = null;
        boolean showBubble;
        String fileName;
        boolean favorite;
        DateTime createdTimestamp;
        String authorPicture;
        boolean pinned;
        String formattedSize;
        String captionSource;
        boolean original;
        String authorName;
        String thumbnailPath;
        int bodyDeliveryStatus;
        int upBodyDeliveryStatus;
        boolean sendComplete;
        // 0x1fd covers bits 1, 4, 8, 16, 32, 64, 128 and 256, which is every bit except 2, so
        // nothing is read from the tuple when only bit 2 is dirty.
        if ((0x1fdL & flags) != 0) {
            // 0x10d is bits 1, 4, 8 and 256: showBubble is reread for a new message, a property-66
            // notification, a new view model or a full refresh.
            if ((flags & 0x10dL) != 0 && messageTuple != null) {
                showBubble = messageTuple.isShowBubble();
            } else {
                showBubble = false;
            }
            // Author, caption, size, time and file name depend only on bits 1 and 256, so no
            // single property notification refreshes them.
            if ((flags & 0x101L) != 0 && messageTuple != null) {
                fileName = messageTuple.getFileName();
                createdTimestamp = messageTuple.getSortTimestamp();
                authorPicture = messageTuple.getMsgAuthorPicture();
                pinned = messageTuple.isPinned();
                formattedSize = messageTuple.getSideFormattedFileSize();
                captionSource = messageTuple.getBodyCaptionSource();
                original = messageTuple.isOriginal();
                authorName = messageTuple.getAuthorName();
            } else {
                fileName = null;
                createdTimestamp = null;
                authorPicture = null;
                formattedSize = null;
                captionSource = null;
                authorName = null;
                pinned = false;
                original = false;
            }
            // Both delivery statuses are reread when property 9 (bit 64) or property 76 (bit 128)
            // changes.
            if ((flags & 0x1c1L) != 0 && messageTuple != null) {
                upBodyDeliveryStatus = messageTuple.getUpBodyDeliveryStatus();
                bodyDeliveryStatus = messageTuple.getBodyDeliveryStatus();
            } else {
                upBodyDeliveryStatus = 0;
                bodyDeliveryStatus = 0;
            }
            // The file paths follow property 27 (bit 16); fullFilePath keeps its null default when
            // they are not read.
            if ((flags & 0x111L) != 0 && messageTuple != null) {
                fullFilePath = messageTuple.getFullFilePath();
                thumbnailPath = messageTuple.getThumbnailPath();
            } else {
                thumbnailPath = null;
            }
            // The favorite flag follows property 28 (bit 32).
            favorite = (flags & 0x121L) != 0 && messageTuple != null ? messageTuple.isFavorite() : false;
            // 0x131 ties the send state to bits 16 and 32 as well as to a new message and a full
            // refresh.
            long sendFlags = flags & 0x131L;
            if (sendFlags != 0) {
                if (messageTuple != null) {
                    sendComplete = messageTuple.isSendComplete();
                } else {
                    sendComplete = false;
                }
                if (sendFlags != 0) {
                    // Remember which branch of the send state the bindings depend on
                    if (sendComplete) {
                        flags |= 0x4000L;
                    } else {
                        flags |= 0x2000L;
                    }
                }
            } else {
                sendComplete = false;
            }
        } else {
            authorName = null;
            createdTimestamp = null;
            authorPicture = null;
            formattedSize = null;
            captionSource = null;
            fileName = null;
            fullFilePath = null;
            thumbnailPath = null;
            showBubble = false;
            sendComplete = false;
            original = false;
            pinned = false;
            upBodyDeliveryStatus = 0;
            bodyDeliveryStatus = 0;
            favorite = false;
        }
        long groupFlags = flags & 0x10dL;
        boolean hasGroup;
        if (groupFlags != 0) {
            // A missing view model counts as no group.
            if (chatViewModel != null) {
                hasGroup = chatViewModel.hasGroup();
            } else {
                hasGroup = false;
            }
            if (groupFlags != 0) {
                flags |= hasGroup ? 4096L : 2048L;
            }
        } else {
            hasGroup = false;
        }
        boolean showAuthorName;
        if ((flags & 0x10dL) != 0) {
            // Example: in a group chat with showBubble true the author title is shown; in a
            // one-to-one chat, or for a message without a bubble, it is hidden.
            showAuthorName = hasGroup ? showBubble : false;
        } else {
            showAuthorName = false;
        }
        boolean fileSizeMatching;
        // The size match is read only when the send-complete branch (0x4000) was recorded, and the
        // next step forces it false when sending is not complete.
        if ((flags & 0x4000L) != 0 && messageTuple != null) {
            fileSizeMatching = messageTuple.isFileSizeMatching();
        } else {
            fileSizeMatching = false;
        }
        long matchFlags = flags & 0x131L;
        if (matchFlags != 0) {
            if (!sendComplete) {
                fileSizeMatching = false;
            }
            if (matchFlags != 0) {
                if (fileSizeMatching) {
                    flags |= 0x400L;
                } else {
                    flags |= 0x200L;
                }
            }
        } else {
            fileSizeMatching = false;
        }
        // When the sizes do not match (0x200 set), progress visibility comes straight from
        // isFavorite(); when they match, it reuses the favorite value read above.
        boolean progressVisible = (flags & 0x200L) != 0 && messageTuple != null ? messageTuple.isFavorite() : favorite;
        long actionFlags = flags & 0x131L;
        // Example: send complete with matching size hides the action button; send incomplete with
        // the progress view hidden shows it; a visible progress view always hides it.
        boolean actionButtonVisible = actionFlags != 0 ? !(fileSizeMatching ? true : progressVisible) : false;
        if ((flags & 0x101L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, authorName);
            ViewBindingAdapters.setColorFromHash(this.titleText, authorName);
            ViewBindingAdapters.setAvatar(this.avatarView, authorName, authorPicture, pinned);
            ViewBindingAdapters.setVisibilityGone(this.nameText, original);
            TextViewBindingAdapter.setText(this.nameText, captionSource);
            TextViewBindingAdapter.setText(this.bodyText, formattedSize);
            ViewBindingAdapters.setTimeText(this.timeText, createdTimestamp);
            this.footer.setMessage(messageTuple);
            // setContentDescription requires API level 4 or later.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.thumbnail.setContentDescription(fileName);
            }
        }
        if ((flags & 0x10dL) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.titleText, showAuthorName);
            ViewBindingAdapters.setAvatarVisibility(this.avatarView, hasGroup, showBubble);
        }
        // The listeners and outline clipping never change, so they are set only on a full refresh.
        if ((0x100L & flags) != 0) {
            this.avatarView.setOnClickListener(this.avatarClickListener);
            this.progressView.setOnClickListener(this.progressClickListener);
            ViewBindingAdapters.setClipToOutline(this.thumbnail, true);
        }
        // The bubble background goes on this class's own rootLayout (slot 0) and follows
        // showBubble; its mask lacks bit 4, so a view-model change alone leaves it untouched.
        if ((0x109L & flags) != 0) {
            ViewBindingAdapters.setBubbleBackground(this.rootLayout, showBubble, false);
        }
        if (actionFlags != 0) {
            this.actionButton.setVisibility(ViewBindingAdapters.toVisibility(actionButtonVisible));
        }
        if ((0x121L & flags) != 0) {
            ViewBindingAdapters.setProgressVisibility(this.progressView, progressVisible);
        }
        if ((0x1c1L & flags) != 0) {
            // Both delivery statuses go to the progress view together, so either property change
            // resets the shown value.
            ViewBindingAdapters.setProgressValue(this.progressView, bodyDeliveryStatus, upBodyDeliveryStatus);
        }
        if ((0x111L & flags) != 0) {
            // sendComplete is passed along with both paths, so the image is reloaded whenever the
            // send state changes.
            ViewBindingAdapters.loadImageWithFallback(this.thumbnail, fullFilePath, thumbnailPath, sendComplete);
        }
        if ((flags & 0x104L) != 0) {
            // The footer receives the view model only when it is replaced or on a full refresh.
            this.footer.setViewModel(chatViewModel);
        }
        // Runs on every pass, so the footer's own pending changes are flushed within this row's
        // bind.
        ViewDataBinding.executeBindingsOn(this.footer);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the footer counts as pending for this row, so whoever flushes the row
        // also flushes the footer.
        if (this.footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 256 marks a full refresh; the footer keeps its own flags, so it is invalidated
            // separately.
            this.dirtyFlags = 256;
        }
        this.footer.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 carries the MessageTuple and slot 1 an IncomingPreviewBinding; other slots return
        // false.
        switch (localFieldId) {
            case 0:
                return onFieldChangeForMessage((MessageTuple) object, fieldId);
            case 1:
                return onFieldChangeForPreview((IncomingPreviewBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 46 and 80 go to setMessage and setUser; any other id returns false.
        if (46 == variableId) {
            setMessage((MessageTuple) variable);
        } else if (80 != variableId) {
            return false;
        } else {
            setUser((ChatViewModel) variable);
        }
        return true;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        boolean hasViewModel = false;
        // Id 1 comes from the avatar listener and id 2 from the progress listener; without a view
        // model a click does nothing, and the tuple passed on may be null.
        if (sourceId == 1) {
            MessageTuple messageTuple = this.mMessageItem;
            ChatViewModel chatViewModel = this.mChatViewModel;
            if (chatViewModel != null) {
                hasViewModel = true;
            }
            if (hasViewModel) {
                chatViewModel.openAuthorProfile(messageTuple);
            }
        } else if (sourceId == 2) {
            MessageTuple messageTuple2 = this.mMessageItem;
            ChatViewModel chatViewModel2 = this.mChatViewModel;
            if (chatViewModel2 != null) {
                hasViewModel = true;
            }
            if (hasViewModel) {
                chatViewModel2.cancelFileTransfer(messageTuple2);
            }
        }
    }

    public void setMessage(MessageTuple messageTuple) {
        // Moves the observer to the new tuple as local field 0, so its property notifications
        // reach onFieldChangeForMessage.
        updateRegistration(0, messageTuple);
        this.mMessageItem = messageTuple;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setUser(ChatViewModel chatViewModel) {
        this.mChatViewModel = chatViewModel;
        synchronized (this) {
            // Bit 4 feeds the group check, the title and avatar visibility, and the footer's view
            // model.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    private MessageItemBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 reserves two observable slots: 0 for the message and 1 for the preview binding.
        super(bindingComponent, view, 2, (TextView) bindings[3], (AvatarView) bindings[1], (ConstraintLayout) bindings[2], (ImageButton) bindings[5], (CircleProgressView) bindings[6], (TextView) bindings[9], (ImageView) bindings[4], (TextView) bindings[7], (TextView) bindings[8], (IncomingPreviewBinding) bindings[10]);
        this.dirtyFlags = -1;
        this.titleText.setTag(null);
        this.avatarView.setTag(null);
        super.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        this.progressView.setTag(null);
        this.nameText.setTag(null);
        this.thumbnail.setTag(null);
        this.bodyText.setTag(null);
        this.timeText.setTag(null);
        // Slot 0, the layout root, is stored in this class's own rootLayout field, separate from
        // super.rootLayout at slot 2; the bubble background is drawn on this one.
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        // Makes the footer a contained binding of this one, which executeBindingsOn and the footer
        // checks above rely on.
        setContainedBinding(this.footer);
        setRootTag(view);
        this.progressClickListener = new ClickHandler(this, 2);
        this.avatarClickListener = new ClickHandler(this, 1);
        // Replaces the initial -1 with bit 256 and schedules the first full bind, including the
        // footer.
        invalidateAll();
    }
}
