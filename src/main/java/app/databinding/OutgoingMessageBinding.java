/*
 * Binds one outgoing chat message row, with file name and size, transfer progress and delivery
 * status, from a MessageTuple, a ChatViewModel and the current user's Contact. Setters and
 * property notifications set bits in mDirtyFlags. executeBindings takes a snapshot of those bits,
 * reads only the message properties they cover and updates the matching views, using isForward to
 * choose between forwarded and own file data. The current user is fetched from
 * BaseViewModel.Companion on each relevant pass and observed, so changes to it run the sender
 * comparison again. The included reply binding gets the message and view model and runs last, and
 * a tap on the progress view asks the view model to cancel the file transfer.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.base.BaseViewModel;
import app.binding.ViewBindingAdapters;
import app.chat2.Contact;
import app.chat2.MessageTuple;
import app.callback.ClickHandler;
import chat2.ChatViewModel;

import at.grabner.circleprogress.CircleProgressView;

import com.syrano.nativechat.R;

import org.joda.time.DateTime;

public class OutgoingMessageBinding extends AbstractOutgoingMessageBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots; the view in slot 1 (bubbleLayout) holds the outgoing preview layout, whose
        // binding is placed in slot 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1,
            new String[]{"up_body_outgoing_preview"},
            new int[]{10},
            new int[]{R.layout.up_body_outgoing_preview});
        // The barrier has an id but no binding tag, so it is found by id and placed in slot 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback7;

    public OutgoingMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private OutgoingMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, which onFieldChange routes to the message, the
        // current user and the reply include.
        super(bindingComponent, root, 3
            , (Barrier) bindings[11]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[9]
            , (ImageButton) bindings[3]
            , (CircleProgressView) bindings[4]
            , (TextView) bindings[7]
            , (ImageView) bindings[2]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (TextView) bindings[8]
            , (ReplyBinding) bindings[10]
            );
        this.bubbleLayout.setTag(null);
        this.statusIcon.setTag(null);
        this.actionButton.setTag(null);
        this.progressLayout.setTag(null);
        this.indicatorText.setTag(null);
        this.partialUploadIndicator.setTag(null);
        this.fileNameText.setTag(null);
        this.fileSizeText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusText.setTag(null);
        setContainedBinding(this.reply);
        setRootTag(root);
        // listeners
        mCallback7 = new ClickHandler(this, 1);
        // Replaces the all-ones starting flags with the full-refresh bit, so the first pass writes
        // every view and attaches the progress listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is the full-refresh bit and is part of every mask tested in
                // executeBindings.
                mDirtyFlags = 0x800L;
        }
        // The reply include keeps its own flags and has to be invalidated on its own.
        reply.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (reply.hasPendingBindings()) {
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
        // Registers Message in observable slot 0 in place of the previous one, so its property
        // notifications reach onChangeMessage.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            // 0x1 is in every message mask, so a new message refreshes every message-based view.
            // The only views left out are the progress listener (0x800 alone) and the reply's
            // listener (0x808).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setViewModel(@Nullable ChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 appears only in mask 0x808, so a new view model only reaches the reply's
            // listener; onClick reads mViewModel directly.
            mDirtyFlags |= 0x8L;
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
                return onChangeAuthor((Contact) object, fieldId);
            case 2 :
                return onChangeInclude((ReplyBinding) object, fieldId);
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
            synchronized(this) {
                    // Field 66 sets 0x10, which only mask 0x811 contains, so just the bubble
                    // background is redrawn.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    // Field 9 sets 0x20, which is in 0x861: the two delivery statuses, the
                    // progress value and the partial-upload indicator are refreshed.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                    // Field 76 sets 0x40, which is also in 0x861, so it refreshes the same views
                    // as field 9.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if  (fieldId == 28) {
            synchronized(this) {
                    // Field 28 sets 0x80, which is in 0x983 and 0x881: it refreshes the action
                    // button and the progress visibility.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if  (fieldId == 27) {
            synchronized(this) {
                    // Field 27 sets 0x100, which is only in 0x983, so only the action button's
                    // visibility is recomputed.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    // Field 21 sets 0x200, which is in 0xe01, so the status icon is redrawn from
                    // isDelivered and isEdited.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    // Field 58 sets 0x400, which is also in 0xe01, with the same effect as field
                    // 21.
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuthor(Contact Author, int fieldId) {
        // Slot 1 holds the current user registered in executeBindings. A whole-object change sets
        // 0x2, which runs the 0x983 and 0x803 branches again so the sender comparison picks up the
        // new contact.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInclude(ReplyBinding Include, int fieldId) {
        // Only a whole-object change of the reply include counts here; it sets 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock makes setters that run during this pass
            // mark bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageTuple Message = mMessage;
        ChatViewModel ViewModel = mViewModel;
        boolean MessageIsShowBubble = false;
        int MessageUpBodyDeliveryStatus = 0;
        boolean MessageIsForwardStatus = false;
        boolean MessageIsFileSizeMatchingStatus = false;
        int MessageBodyDeliveryStatus = 0;
        DateTime MessageCreatedTimestamp = null;
        boolean MessageIsForward = false;
        boolean MessageIsDelivered = false;
        boolean MessageIsEdited = false;
        boolean MessageIsFileSizeMatching = false;
        java.lang.Long MessageSideAuthorId = null;
        boolean MessageIsInProgress = false;
        boolean MessageIsSendComplete = false;
        Contact Author = null;
        java.lang.Long AuthorContactId = null;
        boolean SideAuthorIdAuthorContactIdJavaLangObjectEquals = false;
        java.lang.String MessageBodyFileName = null;
        java.lang.String MessageUpBodyFileName = null;
        java.lang.Long MessageUpBodyFileSize = null;
        java.lang.Long MessageBodyFileSize = null;
        java.lang.Long MessageFileSize = null;
        java.lang.String MessageFileName = null;

        // 0xff3 covers every message bit, the current-user bit and full refresh; when only 0x4 or
        // 0x8 are set, nothing is read from the message.
        if ((dirtyFlags & 0xff3L) != 0) {
            if (((dirtyFlags & 0x811L) != 0)) {
                if (Message != null) {
                    // read Message.isShowBubble()
                    MessageIsShowBubble = Message.isShowBubble();
                }
            }
            // isForward is read again here because this branch can run without 0x801, for example
            // on a field-9 delivery-status change.
            if (((dirtyFlags & 0x861L) != 0)) {
                if (Message != null) {
                    // read Message.upBodyDeliveryStatus
                    MessageUpBodyDeliveryStatus = Message.getUpBodyDeliveryStatus();
                    // read Message.isForward()
                    MessageIsForwardStatus = Message.isForward();
                    // read Message.isFileSizeMatching()
                    MessageIsFileSizeMatchingStatus = Message.isFileSizeMatching();
                    // read Message.bodyDeliveryStatus
                    MessageBodyDeliveryStatus = Message.getBodyDeliveryStatus();
                }
            }
            if (((dirtyFlags & 0x801L) != 0)) {
                if (Message != null) {
                    // read Message.createdTimestamp
                    MessageCreatedTimestamp = Message.getSortTimestamp();
                    // read Message.isForward()
                    MessageIsForward = Message.isForward();
                }
                // isForward decides which file bits are added. True adds 0x2000 and 0x8000 (upBody
                // name and size), and false adds 0x1000 and 0x4000 (body name and size). These
                // bits are set only here in the local copy, so file data refreshes only on a new
                // message or a full refresh.
                if ((dirtyFlags & 0x801L) != 0) {
                    if(MessageIsForward) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            // 0xe01 joins fields 21 and 58 with a message change or full refresh.
            if (((dirtyFlags & 0xe01L) != 0)) {
                if (Message != null) {
                    // read Message.isDelivered()
                    MessageIsDelivered = Message.isDelivered();
                    // read Message.isEdited()
                    MessageIsEdited = Message.isEdited();
                }
            }
            if (((dirtyFlags & 0x803L) != 0)) {
                if (Message != null) {
                    // read Message.isFileSizeMatching()
                    MessageIsFileSizeMatching = Message.isFileSizeMatching();
                }
            }
            if (((dirtyFlags & 0x983L) != 0)) {
                if (Message != null) {
                    // read Message.isInProgress()
                    MessageIsInProgress = Message.isInProgress();
                    // read Message.sideAuthorId
                    MessageSideAuthorId = Message.getSideAuthorId();
                    // read Message.sendComplete
                    MessageIsSendComplete = Message.isSendComplete();
                }
            }
        }
        // The sender comparison is false when the message has no side author id or there is no
        // current user, because a non-null Long never equals null. For example, sideAuthorId 5 and
        // contactId 5 give true.
        if (((dirtyFlags & 0x983L) != 0)) {

                    // read app.base.BaseViewModel.Companion.getCurrentUser()
                    Author = BaseViewModel.Companion.getCurrentUser();
            // The user is fetched and registered again on each pass, so a different user object
            // takes over observable slot 1 from the previous one.
            updateRegistration(1, Author);


                    // read app.base.BaseViewModel.Companion.getCurrentUser().getContactId()
                    AuthorContactId = (Author) != (null) ? Author.getContactId() : null;


                    // read Message.sideAuthorId.equals(currentUser.contactId)
                    SideAuthorIdAuthorContactIdJavaLangObjectEquals = (MessageSideAuthorId) != (null) ? MessageSideAuthorId.equals(AuthorContactId) : false;
        }
        // Only one pair of the four file branches runs in a pass, chosen by the bits added at
        // isForward; the values not chosen stay null.
        if (((dirtyFlags & 0x1000L) != 0)) {
                if (Message != null) {
                    // read Message.bodyFileName
                    MessageBodyFileName = Message.getBodyFileName();
                }
        }
        if (((dirtyFlags & 0x2000L) != 0)) {
                if (Message != null) {
                    // read Message.upBodyFileName
                    MessageUpBodyFileName = Message.getUpBodyFileName();
                }
        }
        if (((dirtyFlags & 0x8000L) != 0)) {
                if (Message != null) {
                    // read Message.upBodyFileSize
                    MessageUpBodyFileSize = Message.getUpBodyFileSize();
                }
        }
        if (((dirtyFlags & 0x4000L) != 0)) {
                if (Message != null) {
                    // read Message.bodyFileSize
                    MessageBodyFileSize = Message.getBodyFileSize();
                }
        }
        // For a forwarded message, fileNameText shows upBodyFileName and fileSizeText shows
        // upBodyFileSize; otherwise the body values are used. A null size is passed on unchanged.
        if ((dirtyFlags & 0x801L) != 0) {

                // read Message.isForward() ? Message.upBodyFileSize : Message.bodyFileSize
                MessageFileSize = ((MessageIsForward) ? (MessageUpBodyFileSize) : (MessageBodyFileSize));
                // read Message.isForward() ? Message.upBodyFileName : Message.bodyFileName
                MessageFileName = ((MessageIsForward) ? (MessageUpBodyFileName) : (MessageBodyFileName));
        }

        if ((dirtyFlags & 0x811L) != 0) {

                // Passes true where the incoming row passes false, so the adapter can tell the two
                // sides apart.
                ViewBindingAdapters.setBubbleBackground(this.bubbleLayout, MessageIsShowBubble, true);
        }
        if ((dirtyFlags & 0xe01L) != 0) {

                ViewBindingAdapters.setMessageStatusIcon(this.statusIcon, MessageIsDelivered, MessageIsEdited);
        }
        if ((dirtyFlags & 0x983L) != 0) {

                // The whole message is passed along with the sender-match flag, the progress state
                // and the completion state; a null message arrives as null.
                ViewBindingAdapters.setMessageVisibility(this.actionButton, Message, SideAuthorIdAuthorContactIdJavaLangObjectEquals, MessageIsInProgress, MessageIsSendComplete);
        }
        if ((dirtyFlags & 0x800L) != 0) {

                // Attached only on a full refresh, since the same listener object serves for the
                // binding's whole life.
                this.progressLayout.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x881L) != 0) {

                ViewBindingAdapters.setProgressVisibility(this.progressLayout, MessageIsInProgress);
        }
        if ((dirtyFlags & 0x861L) != 0) {

                // Both delivery statuses are passed; the indicator also gets isForward and
                // isFileSizeMatching, which were read in the same 0x861 branch.
                ViewBindingAdapters.setProgressValue(this.progressLayout, MessageBodyDeliveryStatus, MessageUpBodyDeliveryStatus);
                ViewBindingAdapters.setCompletedVisibility(this.partialUploadIndicator, MessageBodyDeliveryStatus, MessageUpBodyDeliveryStatus, MessageIsForwardStatus, MessageIsFileSizeMatchingStatus);
        }
        if ((dirtyFlags & 0x803L) != 0) {

                // Uses the same current-user comparison as the action button, together with
                // isFileSizeMatching.
                ViewBindingAdapters.setVisibilityByFlags(this.indicatorText, MessageIsFileSizeMatching, SideAuthorIdAuthorContactIdJavaLangObjectEquals);
        }
        if ((dirtyFlags & 0x801L) != 0) {

                TextViewBindingAdapter.setText(this.fileNameText, MessageFileName);
                ViewBindingAdapters.setFormattedValueText(this.fileSizeText, MessageFileSize);
                ViewBindingAdapters.setTimeText(this.statusText, MessageCreatedTimestamp);
                // The reply include receives the whole message through setContact.
                this.reply.setContact(Message);
        }
        if ((dirtyFlags & 0x808L) != 0) {

                this.reply.setListener(ViewModel);
        }
        // Runs the reply's pending bindings after it has received the message and listener.
        executeBindingsOn(reply);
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




            ViewModel.cancelFileTransfer(Message);
        }
    }
    // dirty flag bits; all set until the first rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
