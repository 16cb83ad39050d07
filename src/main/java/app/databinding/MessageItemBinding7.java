/*
 * Binds a file-transfer message row: file name and size, author, time, text, delivery icon,
 * progress circle and action button. It draws them from a MessageTuple, the current user's Contact
 * and a ChatViewModel. Setters and observed changes OR bits into mDirtyFlags, and executeBindings
 * takes and clears them, updating only the views whose masks match. Two objects are observed: the
 * message in slot 0 and the current active user in slot 1, which is registered during binding. The
 * view model is stored but used only by the two click handlers, and forwarded messages take file
 * name and size from the up-body instead of the body.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syrano.nativechat.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.base.BaseViewModel;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.chat2.Contact;
import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public class MessageItemBinding7 extends CircleProgressCellBinding implements ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view, 13);
        sViewsWithIds.put(R.id.barrier, 14);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    @Nullable
    private final View.OnClickListener clickHandler2;
    @Nullable
    private final View.OnClickListener clickHandler1;
    /**
     * Pending bits: 0x1 message replaced, 0x2 current-user contact changed, 0x4 handler replaced,
     * 0x8 to 0x400 message properties 66, 77, 9, 76, 27, 28, 21 and 58 in that order, and 0x800
     * full refresh. Starting at -1 marks everything pending until invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public MessageItemBinding7(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private MessageItemBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the message, 1 for the current user's contact. Slot 0 of
        // bindings is the root; the rest go to the parent's views.
        super(bindingComponent, root, 2
                , (androidx.constraintlayout.widget.Barrier) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageButton) bindings[6]
                , (at.grabner.circleprogress.CircleProgressView) bindings[7]
                , (android.widget.TextView) bindings[10]
                , (android.widget.ImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (com.vanniktech.emoji.EmojiTextView) bindings[4]
                , (android.widget.TextView) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.view.View) bindings[13]
        );
        // Clears the lookup tags left by mapBindings before the views are used.
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.actionButton.setTag(null);
        this.progressView.setTag(null);
        this.titleView.setTag(null);
        this.avatarIcon.setTag(null);
        this.nameView.setTag(null);
        this.statusView.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.dateView.setTag(null);
        this.messageView.setTag(null);
        this.countView.setTag(null);
        this.bottomLayout.setTag(null);
        setRootTag(root);
        // Source ids 2 and 1 are the values onClick switches on.
        clickHandler2 = new ClickHandler(this, 2);
        clickHandler1 = new ClickHandler(this, 1);
        // Forces a first full bind of every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full refresh alone, because it makes the finer bits redundant.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the lock shared with the setters and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 46 and 80 are the binding ids of the message and handler variables
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (46 == variableId) {
            setMessage((MessageTuple) variable);
        } else if (80 == variableId) {
            setHandler((ChatViewModel) variable);
        } else {
            // For an unknown id nothing changes, and false tells the caller it was not handled.
            variableSet = false;
        }
        return variableSet;
    }

    public void setMessage(@Nullable MessageTuple Message) {
        // Moves the change listener to the new message, so its property changes arrive in
        // onFieldChange as slot 0.
        updateRegistration(0, Message);
        this.mInfo = Message;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setHandler(@Nullable ChatViewModel Handler) {
        // Bit 0x4 appears in no mask of executeBindings, so replacing the handler redraws nothing.
        // onClick reads the stored handler when a click happens.
        this.mStatus = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 is the contact registered inside executeBindings. Any other slot reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeMessage((MessageTuple) object, fieldId);
            case 1:
                return onChangeContact((Contact) object, fieldId);
        }
        return false;
    }

    // fieldId is the binding id of the changed property, 0 meaning all of them
    private boolean onChangeMessage(MessageTuple Message, int fieldId) {
        // Returning true schedules a rebind. A property id not listed returns false and nothing is
        // redrawn.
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
        } else if (fieldId == 77) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 76) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 27) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 28) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 58) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContact(Contact Contact, int fieldId) {
        // Only a change reported for the whole contact counts. Any specific property id returns
        // false and is ignored.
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
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes made during binding set fresh bits for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageUpBodyText = null;
        java.lang.Long contactContactId = null;
        java.lang.String messageUpBodyFileName = null;
        int messageBodyDeliveryStatus = 0;
        boolean messageFileSizeMatching = false;
        org.joda.time.DateTime messageCreatedTimestamp = null;
        int messageUpBodyDeliveryStatus = 0;
        app.chat2.MessageTuple message = mInfo;
        java.lang.Long messageUpBodyFileSize = null;
        java.lang.Long messageBodyFileSize = null;
        boolean messageForward = false;
        java.lang.String messageBodyFileName = null;
        java.lang.Long messageSideAuthorId = null;
        app.chat2.Contact chatUserContact = null;
        boolean contactContactIdEqualsMessageSideAuthorId = false;
        java.lang.String messageUpBodyAuthorName = null;
        boolean messageDelivered = false;
        boolean messageFavorite = false;
        boolean messageEdited = false;
        boolean messageSendComplete = false;
        boolean messageShowBubble = false;

        // 0xffb is every stored bit except the handler bit 0x4.
        if ((dirtyFlags & 0xffbL) != 0) {


            if (((dirtyFlags & 0x809L) != 0)) {
                if (message != null) {
                    // read message.showBubble
                    messageShowBubble = message.isShowBubble();
                }
            }
            // 0x861 means full refresh, message replaced, property 9 or property 76. These values
            // feed the progress value and the completed icon.
            if (((dirtyFlags & 0x861L) != 0)) {
                if (message != null) {
                    // read message.upBodyDeliveryStatus
                    messageUpBodyDeliveryStatus = message.getUpBodyDeliveryStatus();
                    // read message.fileSizeMatching
                    messageFileSizeMatching = message.isFileSizeMatching();
                    // read message.bodyDeliveryStatus
                    messageBodyDeliveryStatus = message.getBodyDeliveryStatus();
                    // read message.forward
                    messageForward = message.isForward();
                }
            }
            // 0x801 means only full refresh or message replacement changes the names, the time and
            // the forward choice.
            if (((dirtyFlags & 0x801L) != 0)) {
                if (message != null) {
                    // read message.createdTimestamp
                    messageCreatedTimestamp = message.getSortTimestamp();
                    // read message.upBodyAuthorName
                    messageUpBodyAuthorName = message.getUpBodyAuthorName();
                    // read message.forward
                    messageForward = message.isForward();
                }


                // Forward sets 0x2000 and 0x8000, which read the up-body file size and name;
                // otherwise 0x1000 and 0x4000 read the body ones. Only one pair of getters runs.
                if ((dirtyFlags & 0x801L) != 0) {
                    if (messageForward) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                    }
                }
            }
            // 0x803 adds contact changes, because titleView's visibility also depends on the
            // author check computed below.
            if (((dirtyFlags & 0x803L) != 0)) {
                if (message != null) {
                    // read message.fileSizeMatching
                    messageFileSizeMatching = message.isFileSizeMatching();
                }
            }
            // 0x983 means message replaced, contact changed, property 27 or property 28. This mask
            // covers 0x901, so favorite is loaded whenever the progress visibility is redrawn.
            if (((dirtyFlags & 0x983L) != 0)) {
                if (message != null) {
                    // read message.sideAuthorId
                    messageSideAuthorId = message.getSideAuthorId();
                    // read message.favorite
                    messageFavorite = message.isFavorite();
                    // read message.sendComplete
                    messageSendComplete = message.isSendComplete();
                }
            }
            if (((dirtyFlags & 0x811L) != 0)) {
                if (message != null) {
                    // read message.upBodyText
                    messageUpBodyText = message.getUpBodyText();
                }
            }
            // 0xe01 adds properties 21 and 58, which drive the status icon.
            if (((dirtyFlags & 0xe01L) != 0)) {
                if (message != null) {
                    // read message.delivered
                    messageDelivered = message.isDelivered();
                    // read message.edited
                    messageEdited = message.isEdited();
                }
            }
        }

        // Decides whether the message's side author is the current user. Long.equals compares
        // values, so sideAuthorId 5 and contactId 5 give true. A null sideAuthorId, a null user or
        // a null contactId all give false.
        if (((dirtyFlags & 0x983L) != 0)) {

            // read BaseViewModel.Companion.getCurrentActiveUser()
            chatUserContact = BaseViewModel.Companion.getCurrentActiveUser();
            // Registers whichever user object the lookup returns on each pass, so that object is
            // the one observed. A later whole-object change to it comes back as bit 0x2.
            updateRegistration(1, chatUserContact);

            // read BaseViewModel.Companion.getCurrentActiveUser().contactId
            contactContactId = chatUserContact != null ? chatUserContact.getContactId() : null;


            // read message.sideAuthorId.equals(BaseViewModel.Companion.getCurrentActiveUser().contactId)
            contactContactIdEqualsMessageSideAuthorId = messageSideAuthorId != null ? messageSideAuthorId.equals(contactContactId) : false;
        }


        // These four getter blocks run in pairs chosen by the forward bits set above, and only
        // when 0x801 matched.
        if (((dirtyFlags & 0x4000L) != 0)) {
            if (message != null) {
                // read message.bodyFileName
                messageBodyFileName = message.getBodyFileName();
            }
        }
        if (((dirtyFlags & 0x8000L) != 0)) {
            if (message != null) {
                // read message.upBodyFileName
                messageUpBodyFileName = message.getUpBodyFileName();
            }
        }
        if (((dirtyFlags & 0x2000L) != 0)) {
            if (message != null) {
                // read message.upBodyFileSize
                messageUpBodyFileSize = message.getUpBodyFileSize();
            }
        }
        if (((dirtyFlags & 0x1000L) != 0)) {
            if (message != null) {
                // read message.bodyFileSize
                messageBodyFileSize = message.getBodyFileSize();
            }
        }

        java.lang.String messageUpBodyFileNameMessageBodyFileName = null;
        java.lang.Long messageUpBodyFileSizeMessageBodyFileSize = null;
        // Example: a forwarded message with up-body name "a.pdf" and body name "b.pdf" shows
        // "a.pdf" in nameView, together with the up-body size in statusView.
        if ((dirtyFlags & 0x801L) != 0) {
            if (messageForward) {
                messageUpBodyFileNameMessageBodyFileName = messageUpBodyFileName;
                messageUpBodyFileSizeMessageBodyFileSize = messageUpBodyFileSize;
            } else {
                messageUpBodyFileNameMessageBodyFileName = messageBodyFileName;
                messageUpBodyFileSizeMessageBodyFileSize = messageBodyFileSize;
            }
        }
        if ((dirtyFlags & 0x809L) != 0) {
            ViewBindingAdapters.setBubbleBackground(this.rootLayout, messageShowBubble, true);
        }
        if ((dirtyFlags & 0xe01L) != 0) {
            ViewBindingAdapters.setMessageStatusIcon(this.iconView, messageDelivered, messageEdited);
        }
        if ((dirtyFlags & 0x983L) != 0) {
            ViewBindingAdapters.setMessageVisibility(this.actionButton, message, contactContactIdEqualsMessageSideAuthorId, messageFavorite, messageSendComplete);
        }
        // The listeners never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x800L) != 0) {
            this.progressView.setOnClickListener(clickHandler2);
            this.bottomLayout.setOnClickListener(clickHandler1);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            ViewBindingAdapters.setProgressVisibility(this.progressView, messageFavorite);
        }
        // Both views use both delivery statuses, and the completed icon also depends on forward
        // and on file-size matching.
        if ((dirtyFlags & 0x861L) != 0) {
            ViewBindingAdapters.setProgressValue(this.progressView, messageBodyDeliveryStatus, messageUpBodyDeliveryStatus);
            ViewBindingAdapters.setCompletedVisibility(this.avatarIcon, messageBodyDeliveryStatus, messageUpBodyDeliveryStatus, messageForward, messageFileSizeMatching);
        }
        // Redrawn when the message or the current user changes, since the author check depends on
        // both.
        if ((dirtyFlags & 0x803L) != 0) {
            ViewBindingAdapters.setVisibilityByFlags(this.titleView, messageFileSizeMatching, contactContactIdEqualsMessageSideAuthorId);
        }
        if ((dirtyFlags & 0x801L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, messageUpBodyFileNameMessageBodyFileName);
            ViewBindingAdapters.setFormattedValueText(this.statusView, messageUpBodyFileSizeMessageBodyFileSize);
            TextViewBindingAdapter.setText(this.dateView, messageUpBodyAuthorName);
            ViewBindingAdapters.setTimeText(this.countView, messageCreatedTimestamp);
        }
        // messageView always gets the up-body text, whether or not the message is forwarded. Only
        // message replacement or property 77 redraws it.
        if ((dirtyFlags & 0x811L) != 0) {
            TextViewBindingAdapter.setText(this.messageView, messageUpBodyText);
        }
    }

    // sourceId 1 is the bottom layout, 2 the progress view
    @Override
    public final void onClick(int sourceId,
                                      android.view.View callbackArg_0) {

        switch (sourceId) {
            case 1: {
                // The current message and handler are read at click time. With no handler set
                // nothing happens, and a null message is passed on as it is.
                app.chat2.MessageTuple message = mInfo;
                chat2.ChatViewModel handler = mStatus;
                if (handler != null) {
                    handler.searchMessage(message);
                }
                break;
            }
            case 2: {
                // Uses the same click-time lookups as case 1, but here the file transfer for the
                // message is cancelled.
                app.chat2.MessageTuple message = mInfo;
                chat2.ChatViewModel handler = mStatus;
                if (handler != null) {
                    handler.cancelFileTransfer(message);
                }
                break;
            }
        }
    }
}
