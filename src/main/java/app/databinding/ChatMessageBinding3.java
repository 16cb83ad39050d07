/*
 * Binds one chat message row to a MessageTuple and a ChatViewModel: sender title, avatar, bubble
 * container, file name, file size, timestamp, and the transfer progress, more button and completed
 * icon. Setters and observable callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, calls only the message getters
 * whose bits are set, and pushes the values through ViewBindingAdapters. The same message and chat
 * model are handed to the included header binding, which is rebound at the end of every pass.
 * Avatar and progress clicks return through onClick with whatever message is current at click
 * time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.chat2.MessageTuple;
import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;
import chat2.ChatViewModel;

import org.joda.time.DateTime;

public class ChatMessageBinding3 extends ProfileHeaderBinding4 implements
        ClickHandler.Listener {
    /**
     * Declares 12 binding slots; the container at slot 2 includes the up_body_incoming_preview
     * layout, and that layout's binding is placed in slot 10.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);

    static {
        sIncludes.setIncludes(2, new String[]{"up_body_incoming_preview"}, new int[]{10}, new int[]{R.layout
                .up_body_incoming_preview});
    }

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // barrier4 is looked up by id into slot 11, which the constructor passes to the superclass
        // as the Barrier.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier4, 11);
    }

    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    @NonNull
    private final View.OnClickListener mClickCallback1;
    @NonNull
    private final View.OnClickListener mClickCallback2;
    // status bit map
    private long mDirtyFlags = -1L;

    /**
     * Maps the 12 views of root into an array by tag, include or id, and hands the array to the
     * private constructor.
     */
    public ChatMessageBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    /**
     * This constructor is used when inflating layout
     *
     * @param bindingComponent A reference to the DataBindingComponent
     * @param root             The view at the root of the hierarchy being bound
     * @param bindings         An array which always needs to be passed on to the superclass
     */
    private ChatMessageBinding3(DataBindingComponent bindingComponent, @NonNull View root,
                                @NonNull Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 holds the message and slot 1 the
        // included preview binding, matching the cases in onFieldChange. The casts must follow the
        // superclass constructor's parameter order.
        super(bindingComponent, root, 2, // @formatter:off
                (TextView) bindings[3],
                (AvatarView) bindings[1],
                (Barrier) bindings[11],
                (ConstraintLayout) bindings[2],
                (ImageButton) bindings[5],
                (CircleProgressView) bindings[6],
                (ImageView) bindings[4],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[9],
                (IncomingPreviewBinding) bindings[10]
        ); // @formatter:on
        // The layout tags were only needed to find views during mapping, so they are cleared once
        // each view is held in a field.
        this.title.setTag(null);
        this.avatar.setTag(null);
        this.container.setTag(null);
        this.moreButton.setTag(null);
        this.progress.setTag(null);
        this.icon.setTag(null);
        this.subtitle.setTag(null);
        this.timeText.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.detail.setTag(null);
        // Makes header a child of this binding; this binding rebinds it at the end of
        // executeBindings through executeBindingsOn.
        setContainedBinding(this.header);
        setRootTag(root);
        // Source id 2 leads to onProgressClick and source id 1 to onAvatarClick. Both listeners
        // are attached to their views only on a full invalidation pass.
        mClickCallback1 = new ClickHandler(this, 2);
        mClickCallback2 = new ClickHandler(this, 1);
        // invalidateAll leaves only bit 0x80, and every mask in executeBindings includes that bit,
        // so the first pass binds all views.
        invalidateAll();
    }

    /**
     * Sets bit 0x4. That bit is in mask 0x8d, which re-reads isMultiParty for the title and avatar
     * visibility, and in mask 0x84, which hands the model to the header.
     */
    public void setChatHandler(@Nullable ChatViewModel chatHandler) {
        this.actions = chatHandler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    /**
     * Registering the message in slot 0 moves observation to the new object, so its property
     * changes reach onChangeMessage. Bit 0x1 then refreshes every view that depends on the
     * message.
     */
    public void setMessage(@Nullable MessageTuple Message) {
        updateRegistration(0, Message);
        this.item = Message;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 46 selects the message and id 80 the chat model. Any other id returns false, which
        // tells the caller the variable was not handled.
        boolean variableSet = true;
        if (46 == variableId) {
            setMessage((MessageTuple) variable);
        } else if (80 == variableId) {
            setChatHandler((ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending while any local bit is set or while the header has pending bindings
        // of its own.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x80 instead of OR-ing it drops leftover bits, which is harmless because
            // 0x80 alone triggers every view update. The header is invalidated as well, so both
            // rebind in the same pass.
            mDirtyFlags = 0x80L;
        }
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the message and slot 1 the included preview; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeMessage((app.chat2.MessageTuple) object,
                        fieldId);
            case 1:
                return onChangeIncomingPreview((app.databinding.IncomingPreviewBinding) object,
                        fieldId);
        }
        return false;
    }

    private boolean onChangeMessage(app.chat2.MessageTuple Message, int fieldId) {
        // Field id 0 means the whole message changed (bit 0x1). Id 66 sets 0x8, which refreshes
        // the title, the avatar visibility and the bubble. Ids 9 and 76 set 0x10 and 0x20, which
        // refresh the more button, the progress value and the completed icon. Id 28 sets 0x40,
        // which refreshes the more button and the progress visibility. Returning true makes the
        // framework schedule a rebind; an unknown id returns false, so none is scheduled.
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
        } else if (fieldId == 9) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 76) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 28) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncomingPreview(app.databinding.IncomingPreviewBinding IncomingPreview,
                                            int fieldId) {
        // Bit 0x2 is not part of any view-update mask in executeBindings, so a preview change only
        // reaches the header rebind at the end of the pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives during the pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.chat2.MessageTuple message = this.item;
        ChatViewModel chatHandler = this.actions;
        boolean messageShowSender = false;
        int messageTransferProgress = 0;
        boolean messageForwarded = false;
        DateTime messageCreatedAt = null;
        String messageSenderAvatarUrl = null;
        boolean messageFileDeleted = false;
        boolean messageHasSenderAvatar = false;
        boolean messageInProgress = false;
        boolean subtitleFromForward = false;
        String messageSenderName = null;
        int messageTransferState = 0;
        // 0xfd covers every input bit except 0x2. A null message leaves every local at its default
        // of false, 0 or null.
        if ((dirtyFlags & 0xfdL) != 0) {
            if ((dirtyFlags & 0x8dL) != 0 && message != null) {
                messageShowSender = message.isShowSender();
            }
            if ((dirtyFlags & 0xf1L) != 0 && message != null) {
                messageTransferProgress = message.getTransferProgress();
                messageForwarded = message.isForward();
                messageInProgress = message.isInProgress();
                messageFileDeleted = message.isFileDeleted();
                messageTransferState = message.getTransferState();
            }
            if ((dirtyFlags & 0x81L) != 0) {
                if (message != null) {
                    messageCreatedAt = message.getSortTimestamp();
                    messageSenderAvatarUrl = message.getMsgAuthorPicture();
                    messageHasSenderAvatar = message.hasSenderAvatar();
                    messageSenderName = message.getAuthorName();
                    subtitleFromForward = message.isForward();
                }
                // marks which subtitle and size sources are read below
                if ((dirtyFlags & 0x81L) != 0) {
                    // Example: when isForward() is true, the local bits 0x800 and 0x2000 are set,
                    // so getForwardedFileName and getForwardedFileSize are called below and
                    // getFileName and getFileSize are skipped. These bits change only the local
                    // copy, never mDirtyFlags.
                    if (subtitleFromForward) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    }
                }
            }
        }
        boolean chatHandlerIsMultiParty = false;
        if ((dirtyFlags & 0x8dL) != 0) {
            if (chatHandler != null) {
                // With a null chat model the chat counts as not multi-party, which hides the
                // title.
                chatHandlerIsMultiParty = chatHandler.isMultiParty();
            }
            if ((dirtyFlags & 0x8dL) != 0) {
                dirtyFlags |= chatHandlerIsMultiParty ? 0x200L : 0x100L;
            }
        }
        // The title shows only in a multi-party chat whose message shows its sender. For example,
        // multi-party true with showSender false gives false.
        boolean titleVisible = (dirtyFlags & 0x8dL) != 0 ? (chatHandlerIsMultiParty ? messageShowSender : false) : false;
        String messageFileName = (dirtyFlags & 0x400L) != 0 && message != null ? message.getFileName() : null;
        String messageForwardedFileName = (dirtyFlags & 0x800L) != 0 && message != null ? message.getForwardedFileName() : null;
        Long messageForwardedFileSize = (dirtyFlags & 0x2000L) != 0 && message != null ? message.getForwardedFileSize() : null;
        Long messageFileSize = (dirtyFlags & 0x1000L) != 0 && message != null ? message.getFileSize() : null;
        Long fileSize = null;
        String messageSubtitle = null;
        if ((dirtyFlags & 0x81L) != 0) {
            // Only the getter picked by the forward bits has run, so the unpicked local is null
            // and the ternary selects the one that was filled in.
            fileSize = subtitleFromForward ? messageForwardedFileSize : messageFileSize;
            messageSubtitle = subtitleFromForward ? messageForwardedFileName : messageFileName;
        }
        if ((dirtyFlags & 0x81L) != 0) {
            TextViewBindingAdapter.setText(this.title, messageSenderName);
            ViewBindingAdapters.setColorFromHash(this.title, messageSenderName);
            ViewBindingAdapters.setAvatar(this.avatar, messageSenderName, messageSenderAvatarUrl, messageHasSenderAvatar);
            TextViewBindingAdapter.setText(this.subtitle, messageSubtitle);
            // The view named timeText receives the file size through setFormattedValueText, while
            // detail receives the sort timestamp.
            ViewBindingAdapters.setFormattedValueText(this.timeText, fileSize);
            ViewBindingAdapters.setTimeText(this.detail, messageCreatedAt);
            // The header gets the same message on each message change, so the header and the row
            // show the same message.
            this.header.setMessage(message);
        }
        if ((dirtyFlags & 0x8dL) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.title, titleVisible);
            ViewBindingAdapters.setAvatarVisibility(this.avatar, chatHandlerIsMultiParty, messageShowSender);
        }
        // The listeners read this.item and this.actions at click time, so later setter calls do
        // not need to re-attach them.
        if ((dirtyFlags & 0x80L) != 0) {
            this.avatar.setOnClickListener(mClickCallback2);
            this.progress.setOnClickListener(mClickCallback1);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            // The bubble background depends only on showSender, so it refreshes on a whole-message
            // change, on field 66 or on a full pass (mask 0x89).
            ViewBindingAdapters.setBubbleBackground(this.container, messageShowSender, false);
        }
        if ((dirtyFlags & 0xf1L) != 0) {
            // The more button uses all five transfer values, so it refreshes when any of bits
            // 0x10, 0x20 or 0x40 is set, or on a whole-message change.
            ViewBindingAdapters.setScrollButtonVisibility(this.moreButton, messageTransferState, messageTransferProgress, messageForwarded, messageInProgress, messageFileDeleted);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            ViewBindingAdapters.setProgressVisibility(this.progress, messageInProgress);
        }
        if ((dirtyFlags & 0xb1L) != 0) {
            ViewBindingAdapters.setProgressValue(this.progress, messageTransferState, messageTransferProgress);
            ViewBindingAdapters.setCompletedVisibility(this.icon, messageTransferState, messageTransferProgress, messageForwarded, messageFileDeleted);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.header.setViewModel(chatHandler);
        }
        // This runs on every pass, including a pass triggered only by the preview bit 0x2.
        ViewDataBinding.executeBindingsOn(this.header);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Each case reads the message current at click time and does nothing when no chat model is
        // set.
        switch (sourceId) {
            case 1: {
                ChatViewModel chatHandler = this.actions;
                boolean actionsJavaLangObjectNull = false;
                app.chat2.MessageTuple message = this.item;

                actionsJavaLangObjectNull = (chatHandler) != (null);
                if (actionsJavaLangObjectNull) {
                    chatHandler.onAvatarClick(message);
                }
                break;
            }
            case 2: {
                ChatViewModel chatHandler = this.actions;
                boolean actionsJavaLangObjectNull = false;
                app.chat2.MessageTuple message = this.item;

                actionsJavaLangObjectNull = (chatHandler) != (null);
                if (actionsJavaLangObjectNull) {
                    chatHandler.onProgressClick(message);
                }
                break;
            }
        }
    }
}
