/*
 * Binds an outgoing MessageTuple and a ChatViewModel onto a bubble layout and forwards both to an
 * included reply layout held as a ReplyBinding. Setters and observed property changes OR bits into
 * dirtyFlags and request a rebind. executeBindings takes and clears the bits under the lock, reads
 * only the message getters whose masks match, and updates the bubble, status icon, date, text and
 * time. It then passes the message and the listener to the reply binding and runs that binding.
 * invalidateAll and hasPendingBindings also cover the reply binding, so parent and child are
 * invalidated and checked together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindingAdapters;
import app.chat2.MessageTuple;
import chat2.ChatViewModel;

import com.syrano.nativechat.R;
import com.vanniktech.emoji.EmojiTextView;

import org.joda.time.DateTime;

/**
 * Local field 0 is the message and 1 the reply binding. Flag bits are 0x1 message, 0x2 reply, 0x4
 * listener, 0x8 to 0x80 message property ids 66, 10, 24, 21 and 58, and 0x100 full invalidation.
 */
public class MessageOutgoingBinding extends ChatMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // Seven binding slots; the view in slot 1 includes up_body_outgoing_preview, whose binding
        // mapBindings puts in slot 6 and the constructor casts to ReplyBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1
                , new String[] {"up_body_outgoing_preview"}
                , new int[] {6}
                , new int[] {R.layout.up_body_outgoing_preview}
        );
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Slot 3; its visibility is set from the edited timestamp.
     */
    @NonNull
    private final TextView dateText;

    // dirty flag
    private long dirtyFlags = -1L;

    /**
     * This constructor will bind items to the views.
     *
     * @param bindingComponent DataBinding component
     * @param root             The view
     */
    public MessageOutgoingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 matches the IncludedLayouts size; sViewsWithIds is null, so views are found only
        // through binding tags and the include.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MessageOutgoingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: the message and the reply binding.
        super(bindingComponent, root, 2
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[5]
                , (EmojiTextView) bindings[2]
                , (TextView) bindings[4]
                , (ReplyBinding) bindings[6]
        );
        // views
        this.chatMessageLayout.setTag(null);

        this.profileImageView.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.dateText = (TextView) bindings[3];
        this.dateText.setTag(null);

        this.receiveMessage.setTag(null);
        this.tvMessageTime.setTag(null);

        // Links the included ReplyBinding to this binding as its parent.
        setContainedBinding(reply);

        // all subview binding processed
        setRootTag(root);
        // invalidate all
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 46 takes a MessageTuple and id 80 a ChatViewModel; other ids return false.
        if (46 == variableId) {
            setMessage((MessageTuple) variable);
        }
        else if (80 == variableId) {
            setListener((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets the message.
     *
     * @param message The message.
     */
    public void setMessage(@Nullable MessageTuple message) {
        // Moves observation from the previous message to the new one at local index 0 before
        // storing it.
        updateRegistration(0, message);
        this.mContact = message;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    /**
     * Sets the listener.
     *
     * @param keyOwnerListener The listener.
     */
    public void setListener(@Nullable ChatViewModel keyOwnerListener) {
        this.mListener = keyOwnerListener;
        synchronized (this) {
            // 0x4 appears only in mask 0x104, so a new listener reaches only the reply binding.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Reset the dirty flags
        long dirtyFlags;

        // Copying and zeroing under the lock lets a change that arrives during this pass set bits
        // for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // message
        MessageTuple message = this.mContact;
        // keyOwnerListener
        ChatViewModel keyOwnerListener = this.mListener;
        // message edited
        boolean messageEdited = false;
        // get message show bubble
        boolean messageShowBubble = false;
        // edited timestamp
        DateTime messageEditedTimestamp = null;
        // create timestamp
        DateTime messageCreatedTimestamp = null;
        // message body text
        String messageBodyText = null;
        // message is delivered
        boolean messageIsDelivered = false;

        // 0x1f9 is every bit except 0x2 and 0x4, so a reply-only or listener-only change skips all
        // message reads.
        if ((dirtyFlags & 0x1f9L) != 0L) {

            // status icon state
            if ((dirtyFlags & 0x1c1L) != 0L) {

                if (message != null) {
                    // Example: a change reported for id 58 sets 0x80, which rereads edited and
                    // delivered and updates only the status icon.
                    messageEdited = message.isEdited();
                    messageIsDelivered = message.isDelivered();
                }
            }

            if ((dirtyFlags & 0x109L) != 0L) {

                if (message != null) {
                    // Id 66 (0x8) drives only the bubble background.
                    messageShowBubble = message.isShowBubble();
                }
            }

            if ((dirtyFlags & 0x121L) != 0L) {

                if (message != null) {
                    // A null edited timestamp, which is also the result for a null message, goes
                    // to setDateVisibility as it is.
                    messageEditedTimestamp = message.getEditedTimestamp();
                }
            }

            if ((dirtyFlags & 0x101L) != 0L) {

                if (message != null) {
                    // Mask 0x101 has no property id, so the created time and the reply's contact
                    // change only with the message itself or a full invalidation.
                    messageCreatedTimestamp = message.getSortTimestamp();
                }
            }

            if ((dirtyFlags & 0x111L) != 0L) {

                if (message != null) {
                    messageBodyText = message.getBodyText();
                }
            }
        }

        // set the bubble background
        if ((dirtyFlags & 0x109L) != 0L) {
            ViewBindingAdapters.setBubbleBackground(this.chatMessageLayout, messageShowBubble, true);
        }
        // set the status icon
        if ((dirtyFlags & 0x1c1L) != 0L) {
            ViewBindingAdapters.setMessageStatusIcon(this.profileImageView, messageIsDelivered, messageEdited);
        }
        // set the date text visibility
        if ((dirtyFlags & 0x121L) != 0L) {
            ViewBindingAdapters.setDateVisibility(this.dateText, messageEditedTimestamp);
        }
        // set the text
        if ((dirtyFlags & 0x111L) != 0L) {
            TextViewBindingAdapter.setText(this.receiveMessage, messageBodyText);
        }
        // set the created time
        if ((dirtyFlags & 0x101L) != 0L) {
            ViewBindingAdapters.setTimeText(this.tvMessageTime, messageCreatedTimestamp);
            // The reply binding gets the message under the same 0x101 mask, so property changes
            // alone do not reach it.
            this.reply.setContact(message);
        }
        // pass the listener to the reply layout
        if ((dirtyFlags & 0x104L) != 0L) {
            this.reply.setListener(keyOwnerListener);
        }
        // Runs on every pass and last, so the reply binds with the contact and listener set above
        // in the same pass; for the 0x2 bit, which matches no mask, this is the only work done.
        ViewDataBinding.executeBindingsOn(this.reply);
    }

    /**
     * Invalidates all and make the variables dirty for update.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x100L;
        }
        // The child is invalidated too, so a full pass also rebinds the reply layout.
        this.reply.invalidateAll();
        requestRebind();
    }

    /**
     * The flag to indicate if this binding is invalid and need to update the UI.
     *
     * @return True to enable binding update method.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock; a pending child makes this binding report pending even when
        // its own flags are clear.
        if (this.reply.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Once any bind-able variable changes, mark it dirty and call for update the binding.
     *
     * @param localFieldIndex index of the observed field in this binding
     * @param localFieldObject the observed field
     * @return if the binding is dirty and ready to update, return true.
     */
    @Override
    protected boolean onFieldChange(int localFieldIndex, Object localFieldObject, int fieldId) {
        switch (localFieldIndex) {
            case 0:
                return onChangeMessage((MessageTuple) localFieldObject, fieldId);
            case 1:
                // Index 1 is the reply binding, so its changes arrive here.
                return onChangeReplyLayout((ReplyBinding) localFieldObject, fieldId);
        }
        return false;
    }

    private boolean onChangeMessage(MessageTuple localFieldObject, int fieldId) {
        // Id 0 means the whole message changed and shares 0x1 with setMessage; unmatched ids
        // return false and request nothing.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReplyLayout(ReplyBinding localFieldObject, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x2 matches no mask in executeBindings, so the rebind this triggers only runs
                // executeBindingsOn on the reply binding.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

}
