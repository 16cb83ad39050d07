/*
 * Binds one incoming chat message row from a MessageTuple and a ChatViewModel. setMessage and
 * setViewModel, or setVariable, store the value, set bits in mDirtyFlags and request a rebind.
 * Property notifications from the registered message arrive through onFieldChange and set narrower
 * bits. executeBindings then takes a snapshot of the flags, reads only the message properties
 * behind the set bits and updates only the views whose masks match. The included preview binding
 * gets the same message and view model and runs last, and a tap on the avatar goes through
 * ClickHandler to onClick, which asks the view model to open the author's profile.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindingAdapters;
import app.chat2.MessageTuple;
import app.callback.ClickHandler;
import chat2.ChatViewModel;

import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.vanniktech.emoji.EmojiTextView;

import org.joda.time.DateTime;

public class IncomingMessageBinding extends AbstractIncomingMessageBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots; the view in slot 2 (the bubble) contains the preview layout, whose
        // binding is placed in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2,
            new String[]{"up_body_incoming_preview"},
            new int[]{7},
            new int[]{R.layout.up_body_incoming_preview});
        // Null because no view here is found by id alone; every bound view is found through a
        // binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView5;
    // listeners
    private final View.OnClickListener mCallback8;

    public IncomingMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an eight-element array indexed by slot, and the private
        // constructor casts each entry to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IncomingMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, which onFieldChange routes to onChangeMessage
        // for slot 0 and onChangeUser for slot 1.
        super(bindingComponent, root, 2
            , (TextView) bindings[3]
            , (AvatarView) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (EmojiTextView) bindings[4]
            , (TextView) bindings[6]
            , (IncomingPreviewBinding) bindings[7]
            );
        this.authorNameText.setTag(null);
        this.avatar.setTag(null);
        this.bubble.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.messageText.setTag(null);
        this.visibleTimeText.setTag(null);
        setContainedBinding(this.preview);
        setRootTag(root);
        // listeners
        mCallback8 = new ClickHandler(this, 1);
        // Replaces the all-ones starting flags with the full-refresh bit, so the first
        // executeBindings writes every view and attaches the avatar listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit and is part of every mask tested in
                // executeBindings. Plain assignment drops any narrower pending bits, which 0x40
                // already covers.
                mDirtyFlags = 0x40L;
        }
        // The preview keeps its own flags, so it has to be invalidated separately.
        preview.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the preview also counts, because this binding runs it at the end of
        // executeBindings.
        if (preview.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable ids: 46 is the message, 80 the view model
        if (46 == variableId) {
            setMessage((MessageTuple) variable);
        }
        else if (80 == variableId) {
            setViewModel((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable MessageTuple Message) {
        // Registers Message in observable slot 0 in place of any earlier message, so its later
        // notifications reach onFieldChange with localFieldId 0.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            // 0x1 is in every message mask (0x41, 0x4d, 0x49, 0x61, 0x51), so a new message
            // refreshes every message-based view. The avatar listener, which is tied to 0x40
            // alone, is not re-attached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setViewModel(@Nullable ChatViewModel ViewModel) {
        // The view model is not registered for notifications, so only a call to this setter causes
        // a rebind.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 reaches masks 0x4d and 0x44. These cover the author-name and avatar visibility
            // and the preview's view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot, and fieldId is the property that changed within
        // it.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((MessageTuple) object, fieldId);
            case 1 :
                return onChangeUser((IncomingPreviewBinding) object, fieldId);
        }
        return false;
    }
    // fieldId 0 marks a change of the whole object; the others are single properties
    private boolean onChangeMessage(MessageTuple Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if  (fieldId == 66) {
            // Field 66 sets 0x8, which executeBindings tests in 0x4d and 0x49. Only the
            // isShowBubble-based views are redrawn: author name, avatar visibility and bubble
            // background.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    // Field 10 sets 0x10, which only mask 0x51 contains, so only bodyText is read
                    // and messageText is rewritten.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    // Field 24 sets 0x20, which only mask 0x61 contains, so only the
                    // editedTimestamp date view is refreshed.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUser(IncomingPreviewBinding User, int fieldId) {
        // Only a whole-object change in slot 1 counts, and it sets 0x2; any other field id returns
        // false.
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
            // Copying and zeroing the flags under the lock means a setter that runs during this
            // pass marks bits for the next pass, and those bits are not wiped unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean AuthorNameTextVisible = false;
        java.lang.String MessageBodyText = null;
        MessageTuple Message = mMessage;
        DateTime MessageCreatedTimestamp = null;
        boolean MessageIsShowBubble = false;
        java.lang.String MessageAuthorName = null;
        DateTime MessageEditedTimestamp = null;
        ChatViewModel ViewModel = mViewModel;
        boolean hasGroup = false;
        java.lang.String MessageMsgAuthorPicture = null;
        boolean MessageIsPinned = false;

        // 0x7d joins every message bit, the view-model bit and full refresh. Example: a field-10
        // notification leaves 0x10, so 0x7d and 0x51 match, only bodyText is read, and below only
        // messageText is updated.
        if ((dirtyFlags & 0x7dL) != 0) {
            if (((dirtyFlags & 0x41L) != 0)) {
                // With a null message, the defaults remain: null strings and timestamps and false
                // flags.
                if (Message != null) {
                    // read Message.msgAuthorPicture
                    MessageMsgAuthorPicture = Message.getMsgAuthorPicture();
                    // read Message.isPinned()
                    MessageIsPinned = Message.isPinned();
                    // read Message.createdTimestamp
                    MessageCreatedTimestamp = Message.getSortTimestamp();
                    // read Message.authorName
                    MessageAuthorName = Message.getAuthorName();
                }
            }
            if (((dirtyFlags & 0x4dL) != 0)) {
                if (Message != null) {
                    // read Message.isShowBubble()
                    MessageIsShowBubble = Message.isShowBubble();
                }
            }
            if (((dirtyFlags & 0x61L) != 0)) {
                if (Message != null) {
                    // read Message.editedTimestamp
                    MessageEditedTimestamp = Message.getEditedTimestamp();
                }
            }
            if (((dirtyFlags & 0x51L) != 0)) {
                if (Message != null) {
                    // read Message.bodyText
                    MessageBodyText = Message.getBodyText();
                }
            }
        }
        // With no view model, hasGroup stays false, which hides the author name. With hasGroup
        // true, the name follows isShowBubble; for example, true and false give a hidden name.
        if (((dirtyFlags & 0x4dL) != 0)) {
                if (ViewModel != null) {
                    // read ViewModel.hasGroup()
                    hasGroup = ViewModel.hasGroup();
                }
            // The 0x100 and 0x80 bits record the hasGroup branch only in the local copy;
            // mDirtyFlags is not changed.
            if ((dirtyFlags & 0x4dL) != 0) {
                if(hasGroup) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read ViewModel.hasGroup() ? Message.isShowBubble() : false
                AuthorNameTextVisible = hasGroup ? MessageIsShowBubble : false;
        }
        if ((dirtyFlags & 0x41L) != 0) {

            TextViewBindingAdapter.setText(this.authorNameText, MessageAuthorName);
            ViewBindingAdapters.setColorFromHash(this.authorNameText, MessageAuthorName);
            ViewBindingAdapters.setAvatar(this.avatar, MessageAuthorName, MessageMsgAuthorPicture, MessageIsPinned);
            ViewBindingAdapters.setTimeText(this.visibleTimeText, MessageCreatedTimestamp);
            // The preview gets the same message, and its own flags decide what it redraws when
            // executeBindingsOn runs at the end.
            this.preview.setMessage(Message);
        }
        if ((dirtyFlags & 0x4dL) != 0) {

            ViewBindingAdapters.setVisibilityGone(this.authorNameText, AuthorNameTextVisible);
            ViewBindingAdapters.setAvatarVisibility(this.avatar, hasGroup, MessageIsShowBubble);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Attached only on a full refresh, since the same listener object serves for the
            // binding's whole life.
            this.avatar.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // Passes false where the outgoing row passes true, so the adapter can tell the two
            // sides apart.
            ViewBindingAdapters.setBubbleBackground(this.bubble, MessageIsShowBubble, false);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Visibility is driven by editedTimestamp, not by the created timestamp shown in
            // visibleTimeText.
            ViewBindingAdapters.setDateVisibility(this.mboundView5, MessageEditedTimestamp);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            TextViewBindingAdapter.setText(this.messageText, MessageBodyText);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.preview.setViewModel(ViewModel);
        }
        // Runs the preview's pending bindings after it has received the current message and view
        // model.
        executeBindingsOn(preview);
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , View view) {
        // localize variables for thread safety
        // Message
        MessageTuple Message = mMessage;
        // ViewModel != null
        boolean ViewModelJavaLangObjectNull = false;
        // ViewModel
        ChatViewModel ViewModel = mViewModel;



        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        // A tap does nothing while no view model is set; Message is passed even when it is null.
        if (ViewModelJavaLangObjectNull) {




            ViewModel.openAuthorProfile(Message);
        }
    }
    // dirty flag bits; all set until the first rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
