/*
 * Binds a chat message row that shows a forwarded-from header, author name and avatar, text and
 * time, from a MessageTuple and a ChatViewModel. Setters and observed property changes set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and updates
 * only the views whose inputs changed. The message is observed through registration slot 0, while
 * the view model is only stored and read again when the avatar is clicked. Each bit mask in
 * executeBindings lists the inputs that one group of views depends on.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syrano.nativechat.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public class ForwardedHeaderBinding extends AvatarCellBinding implements ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    @Nullable
    private final View.OnClickListener clickHandler1;
    @NonNull
    private final android.widget.TextView forwardedFromView;
    /**
     * Pending-change bits: 0x1 message replaced, 0x2 handler replaced, 0x4, 0x8, 0x10 and 0x20
     * message properties 66, 77, 10 and 24, and 0x40 full refresh. Starting at -1 marks everything
     * pending until the constructor's invalidateAll narrows it to 0x40.
     */
    private long mDirtyFlags = -1L;

    public ForwardedHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds 9 views under root by their layout tags and puts them in bindings slots 0 to 8.
        // There are no id-only views or includes, so both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ForwardedHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, and slot 0 holds the message. Slot 0 is the
        // root and slot 7 is kept here; the other slots go to the parent's views.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[3]
                , (com.syrano.nativechat.ui.utils.components.AvatarView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[4]
                , (com.vanniktech.emoji.EmojiTextView) bindings[6]
                , (android.widget.TextView) bindings[8]
        );
        // The tags only served to find the views in mapBindings, so they are cleared before the
        // views are used.
        this.nameView.setTag(null);
        this.avatarView.setTag(null);
        this.rootLayout.setTag(null);
        this.dateView.setTag(null);
        this.iconView.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.forwardedFromView = (android.widget.TextView) bindings[7];
        this.forwardedFromView.setTag(null);
        this.messageView.setTag(null);
        this.countView.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // Click source id 1. onClick here ignores the id and always opens the author profile.
        clickHandler1 = new ClickHandler(this, 1);
        // Forces a first full bind of every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, because a full refresh makes the finer bits redundant.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that the setters and executeBindings use, so a flag set on
            // another thread is seen.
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
            // An unknown id leaves everything unchanged and reports false, so the caller knows it
            // was not handled here.
            variableSet = false;
        }
        return variableSet;
    }

    public void setMessage(@Nullable MessageTuple Message) {
        // Moves the property-change listener from the previous message to this one, so later
        // changes arrive in onFieldChange as slot 0.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setHandler(@Nullable ChatViewModel Handler) {
        // No registration here: changes inside the view model are not observed, and only replacing
        // it marks bit 0x2.
        this.mViewModel = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeMessage((MessageTuple) object, fieldId);
        }
        return false;
    }

    // fieldId is the binding id of the changed property, 0 meaning all of them
    private boolean onChangeMessage(MessageTuple Message, int fieldId) {
        // Each matched branch returns true so a rebind is scheduled. A property id not listed
        // returns false and nothing is redrawn.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 66) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 77) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 10) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 24) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives while views are being
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageMsgAuthorPicture = null;
        app.chat2.MessageTuple message = mMessage;
        java.lang.String messageUpBodyText = null;
        java.lang.String messageMsgAuthorName = null;
        java.lang.String messageUpBodyAuthorName = null;
        java.lang.String forwardedFromText = null;
        org.joda.time.DateTime messageCreatedTimestamp = null;
        java.lang.String messageBodyText = null;
        boolean messageShowBubble = false;
        boolean hasGroupHandler = false;
        chat2.ChatViewModel handler = this.mViewModel;
        java.lang.String messageText = null;
        boolean showAuthorName = false;
        boolean messagePinned = false;
        boolean messageForward = false;
        org.joda.time.DateTime messageEditedTimestamp = null;

        // 0x7f covers all seven stored bits. The bits above it are set only on the local copy
        // below.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x47 means full refresh, message replaced, handler replaced or property 66.
            // showBubble also feeds the avatar and name visibility computed from the handler.
            if (((dirtyFlags & 0x47L) != 0)) {
                if (message != null) {
                    // read message.showBubble
                    messageShowBubble = message.isShowBubble();
                }
            }
            // 0x41 means these values change only on full refresh or when the whole message is
            // replaced. With a null message every value stays null or false.
            if (((dirtyFlags & 0x41L) != 0)) {
                if (message != null) {
                    // read message.createdTimestamp
                    messageCreatedTimestamp = message.getSortTimestamp();
                    // read message.msgAuthorPicture
                    messageMsgAuthorPicture = message.getMsgAuthorPicture();
                    // read message.pinned
                    messagePinned = message.isPinned();
                    // read message.msgAuthorName
                    messageMsgAuthorName = message.getAuthorName();
                    // read message.upBodyAuthorName
                    messageUpBodyAuthorName = message.getUpBodyAuthorName();
                }

                // The resource string is formatted with the forwarded author's name, and it is
                // built even when the message is null.
                forwardedFromText = this.dateView.getResources().getString(R.string.forwarded_from, messageUpBodyAuthorName);
            }
            if (((dirtyFlags & 0x61L) != 0)) {
                if (message != null) {
                    // read message.editedTimestamp
                    messageEditedTimestamp = message.getEditedTimestamp();
                }
            }
            // 0x59 adds properties 77 and 10. Example: property 77 alone sets 0x8, and 0x8 & 0x59
            // is nonzero, so isForward is read. If it is true, bit 0x400 later selects the up-body
            // text for messageView, while the name and avatar are left alone.
            if (((dirtyFlags & 0x59L) != 0)) {
                if (message != null) {
                    // read message.forward
                    messageForward = message.isForward();
                }


                if ((dirtyFlags & 0x59L) != 0) {
                    // These local bits choose which text getter runs below, so only one of the two
                    // texts is read.
                    if (messageForward) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
        }

        // Same 0x47 mask as above, so hasGroup is read again whenever showBubble is. A null
        // handler counts as no group, which makes showAuthorName false.
        if (((dirtyFlags & 0x47L) != 0)) {

            if (handler != null) {
                // read handler.hasGroup()
                hasGroupHandler = handler.hasGroup();
            }

            // read handler.hasGroup() ? showBubble : false
            showAuthorName = ((hasGroupHandler) ? (messageShowBubble) : (false));


            if ((dirtyFlags & 0x47L) != 0) {
                if (hasGroupHandler) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        }
        if (((dirtyFlags & 0x200L) != 0)) {
            if (message != null) {
                // read message.bodyText
                messageBodyText = message.getBodyText();
            }
        }
        if (((dirtyFlags & 0x400L) != 0)) {
            if (message != null) {
                // read message.upBodyText
                messageUpBodyText = message.getUpBodyText();
            }
        }

        // messageText is the up-body text for a forwarded message and the body text otherwise.
        // With a null message both stay null.
        if ((dirtyFlags & 0x59L) != 0) {
            if (messageForward) {
                messageText = messageUpBodyText;
            } else {
                messageText = messageBodyText;
            }
        }

        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, messageMsgAuthorName);
            ViewBindingAdapters.setColorFromHash(this.nameView, messageMsgAuthorName);
            ViewBindingAdapters.setAvatar(this.avatarView, messageMsgAuthorName, messageMsgAuthorPicture, messagePinned);
            ViewBindingAdapters.setHtmlText(this.dateView, forwardedFromText);
            ViewBindingAdapters.setVisibilityGone(this.dateView, messageForward);
            ViewBindingAdapters.setVisibilityGone(this.iconView, messageForward);
            ViewBindingAdapters.setTimeText(this.countView, messageCreatedTimestamp);
        }
        if ((dirtyFlags & 0x47L) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.nameView, showAuthorName);
            ViewBindingAdapters.setAvatarVisibility(this.avatarView, hasGroupHandler, messageShowBubble);
        }
        // The click listener never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x40L) != 0) {
            this.avatarView.setOnClickListener(clickHandler1);
        }
        // 0x45 leaves out the handler bit, since the background depends only on showBubble.
        if ((dirtyFlags & 0x45L) != 0) {
            ViewBindingAdapters.setBubbleBackground(this.rootLayout, messageShowBubble, false);
        }
        // 0x61 adds property 24 to message replacement. The edited timestamp decides
        // forwardedFromView's visibility.
        if ((dirtyFlags & 0x61L) != 0) {
            ViewBindingAdapters.setDateVisibility(this.forwardedFromView, messageEditedTimestamp);
        }
        if ((dirtyFlags & 0x59L) != 0) {
            TextViewBindingAdapter.setText(this.messageView, messageText);
        }
    }

    @Override
    public final void onClick(int sourceId,
                                      android.view.View callbackArg_0) {
        // The current message and view model are read at click time, so a click after either
        // setter acts on the new values. With no view model set the click does nothing, and a null
        // message is passed on as it is.
        app.chat2.MessageTuple message = mMessage;
        chat2.ChatViewModel handler = this.mViewModel;
        if (handler != null) {
            handler.openAuthorProfile(message);
        }
    }
}
