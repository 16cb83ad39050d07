/*
 * Binds a chat message row to a MessageTuple and a ChatViewModel: author name, avatar, body text,
 * quoted text and author, time and edit date, bubble background, plus clicks on the avatar and the
 * quoted block. Changes reach executeBindings as bits: 0x1 whole message, 0x2 view model,
 * 0x4/0x8/0x10/0x20 for message property ids 66, 77, 10 and 24, and 0x40 full invalidation. Each
 * view group is redone only when its mask shares a bit with the pending flags, so one property
 * change touches only the views that depend on it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrano.nativechat.R;

public class ContactItemBinding extends app.databinding.ContactItemBindingBase implements app.callback.ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // R.id.view has no expression but occupies slot 10, the last argument to the base class.
        sViewsWithIds.put(R.id.view, 10);
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    private final android.widget.TextView timeView;

    public ContactItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0, bound views at 1 to 9, and the expressionless view at 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ContactItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (com.syrano.nativechat.ui.utils.components.AvatarView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.vanniktech.emoji.EmojiTextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.vanniktech.emoji.EmojiTextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[10]
            );
        this.bodyText.setTag(null);
        this.nameText.setTag(null);
        this.avatar.setTag(null);
        this.bubble.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.timeText.setTag(null);
        // The root and timeView are kept in this class because the base constructor does not take
        // them.
        this.timeView = (android.widget.TextView) bindings[8];
        this.timeView.setTag(null);
        this.upBodyAuthorName.setTag(null);
        this.upBodyText.setTag(null);
        this.upBodyContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new app.callback.ClickHandler(this, 2);
        // Source id 1 (this listener) goes on the avatar and ends in openAuthorProfile; id 2
        // (mCallback17) goes on upBodyContainer and ends in searchMessage.
        mCallback16 = new app.callback.ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings, so a full invalidation refreshes
                // every view and sets both listeners.
                mDirtyFlags = 0x40L;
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

    public void setMessage(@Nullable app.chat2.MessageTuple Message) {
        // Re-targets observed slot 0 to the new tuple, so onMessageChanged hears only from the
        // current message.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setViewModel(@Nullable chat2.ChatViewModel ViewModel) {
        // 0x2 is part of mask 0x47 only, so a new view model redraws the name and avatar
        // visibility and nothing else; hasGroup is read during binding, not just at click time.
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
        // Field id 0 dirties the whole message. Each of the other four ids maps to one bit whose
        // mask picks the views below. An unknown id returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
        java.lang.String messageBodyText = null;
        java.lang.String messageAuthorName = null;
        org.joda.time.DateTime messageEditedTimestamp = null;
        java.lang.String messageMsgAuthorPicture = null;
        org.joda.time.DateTime messageCreatedTimestamp = null;
        chat2.ChatViewModel viewModel = mViewModel;
        java.lang.String messageUpBodyText = null;
        java.lang.String messageUpBodyAuthorName = null;
        boolean messagePinned = false;
        boolean viewModelHasGroup = false;
        boolean messageShowBubble = false;
        boolean gone1OrMessageShowBubble = false;

        app.chat2.MessageTuple message = mMessage;

        // 0x7f is the union of all stored bits.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x47 covers every bit of 0x45, so whenever the bubble background is redrawn,
            // showBubble has just been read here.
            if (((dirtyFlags & 0x47L) != 0)) {

                    if (message != null) {
                        // read message.showBubble
                        messageShowBubble = message.isShowBubble();
                    }
            }
            // Only a whole-message change or a full invalidation (0x41) rereads these five values;
            // none of the four property bits touches them.
            if (((dirtyFlags & 0x41L) != 0)) {

                    if (message != null) {
                        // read message.createdTimestamp
                        messageCreatedTimestamp = message.getSortTimestamp();
                        // read message.msgAuthorPicture
                        messageMsgAuthorPicture = message.getMsgAuthorPicture();
                        // read message.pinned
                        messagePinned = message.isPinned();
                        // read message.authorName
                        messageAuthorName = message.getAuthorName();
                        // read message.upBodyAuthorName
                        messageUpBodyAuthorName = message.getUpBodyAuthorName();
                    }
            }
            if (((dirtyFlags & 0x51L) != 0)) {

                    if (message != null) {
                        // read message.bodyText
                        messageBodyText = message.getBodyText();
                    }
            }
            // Property 24 (0x20) rereads only the edited timestamp, which drives timeView's date
            // visibility.
            if (((dirtyFlags & 0x61L) != 0)) {

                    if (message != null) {
                        // read message.editedTimestamp
                        messageEditedTimestamp = message.getEditedTimestamp();
                    }
            }
            if (((dirtyFlags & 0x49L) != 0)) {

                    if (message != null) {
                        // read message.upBodyText
                        messageUpBodyText = message.getUpBodyText();
                    }
            }
            if (((dirtyFlags & 0x47L) != 0)) {

                    // A null view model leaves hasGroup false, which also forces the name flag
                    // below to false.
                    if (viewModel != null) {
                        // read viewModel.hasGroup
                        viewModelHasGroup = viewModel.getHasGroup();
                    }
                if((dirtyFlags & 0x47L) != 0) {
                    if(viewModelHasGroup) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read !viewModel.hasGroup ? false : message.showBubble
                    gone1OrMessageShowBubble = ((viewModelHasGroup) ? (messageShowBubble) : (false));
            }
        }
        // nameText gets hasGroup ? showBubble : false. For example, hasGroup true and showBubble
        // true gives true, while hasGroup false gives false whatever showBubble is. The avatar
        // adapter receives both values separately.
        if ((dirtyFlags & 0x47L) != 0) {

            app.binding.ViewBindingAdapters.setVisibilityGone(this.nameText, gone1OrMessageShowBubble);
            app.binding.ViewBindingAdapters.setAvatarVisibility(this.avatar, viewModelHasGroup, messageShowBubble);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            this.avatar.setOnClickListener(mCallback16);
            this.upBodyContainer.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // The second argument is fixed at false here, while ForwardedMessageBinding passes
            // true.
            app.binding.ViewBindingAdapters.setBubbleBackground(this.bubble, messageShowBubble, false);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, messageAuthorName);
            // One author name feeds the text, the hash-based colour and, together with picture and
            // pinned, the avatar.
            app.binding.ViewBindingAdapters.setColorFromHash(this.nameText, messageAuthorName);
            app.binding.ViewBindingAdapters.setAvatar(this.avatar, messageAuthorName, messageMsgAuthorPicture, messagePinned);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.upBodyAuthorName, messageUpBodyAuthorName);
            app.binding.ViewBindingAdapters.setTimeText(this.timeText, messageCreatedTimestamp);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // timeView follows the edited timestamp, while timeText above gets the sort timestamp.
            app.binding.ViewBindingAdapters.setDateVisibility(this.timeView, messageEditedTimestamp);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, messageBodyText);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.upBodyText, messageUpBodyText);
        }
    }
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Message and view model are read at click time; only a null view model blocks the
                // call, and the message may be null.
                app.chat2.MessageTuple message = mMessage;
                chat2.ChatViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openAuthorProfile(message);
                }
                break;
            }
            case 2: {
                app.chat2.MessageTuple message = mMessage;
                chat2.ChatViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.searchMessage(message);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
