/*
 * Binds a message row that shows either its own text or a forwarded one, along with a
 * forwarded-from caption and icon, bubble background, status icon, edit-date visibility and time.
 * It has no click handling and no view model. The only variable is the MessageTuple, observed at
 * slot 0 so that property changes return through onMessageChanged as dirty bits. Bits 0x1 (whole
 * message) and 0x80 (full invalidation) belong to every update mask, while 0x2 to 0x40 each stand
 * for one property id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrano.nativechat.R;

public class ForwardedMessageBinding extends app.databinding.MessageItemBindingBase  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id-only views, all eight slots hold bound views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public ForwardedMessageBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ForwardedMessageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.vanniktech.emoji.EmojiTextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // layout, imageView and textView receive the bubble background, the status icon and the
        // edit-date visibility in executeBindings.
        this.layout.setTag(null);
        this.imageView.setTag(null);
        this.textView.setTag(null);
        this.forwardedFrom.setTag(null);
        this.forwardedIcon.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.messageText.setTag(null);
        this.timeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 lies in every mask below, so a full invalidation rereads and redraws
                // everything.
                mDirtyFlags = 0x80L;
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
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable app.chat2.MessageTuple Message) {
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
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
        // Field id 0 means any property changed. Ids 66, 77, 10, 24, 21 and 58 set 0x2 through
        // 0x40 in turn, and an unknown id returns false, requesting no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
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
        java.lang.String androidStringForwardedFromFormatUpBodyAuthorName = null;
        java.lang.String messageUpBodyText = null;
        org.joda.time.DateTime messageCreatedTimestamp = null;
        java.lang.String messageUpBodyAuthorName = null;
        boolean messageDelivered = false;
        boolean messageIsForward = false;
        boolean messageEdited = false;
        java.lang.String messageBodyText = null;
        org.joda.time.DateTime messageEditedTimestamp = null;
        boolean messageShowBubble = false;
        java.lang.String javaLangStringMessageIsForwardMessageUpBodyTextMessageBodyText = null;

        app.chat2.MessageTuple message = mMessage;

        // 0xff is the union of the stored bits; 0x100 and 0x200 appear only in this local copy,
        // never in mDirtyFlags.
        if ((dirtyFlags & 0xffL) != 0) {


            // Property 21 (0x20) or property 58 (0x40) rereads both edited and delivered, because
            // the two feed one status icon.
            if (((dirtyFlags & 0xe1L) != 0)) {

                    if (message != null) {
                        // read message.edited
                        messageEdited = message.isEdited();
                        // read message.delivered
                        messageDelivered = message.isDelivered();
                    }
            }
            if (((dirtyFlags & 0x83L) != 0)) {

                    if (message != null) {
                        // read message.showBubble
                        messageShowBubble = message.isShowBubble();
                    }
            }
            if (((dirtyFlags & 0x91L) != 0)) {

                    if (message != null) {
                        // read message.editedTimestamp
                        messageEditedTimestamp = message.getEditedTimestamp();
                    }
            }
            // The caption is formatted from R.string.forwarded_from with the quoted author name as
            // its argument.
            if (((dirtyFlags & 0x81L) != 0)) {

                    if (message != null) {
                        // read message.createdTimestamp
                        messageCreatedTimestamp = message.getSortTimestamp();
                        // read message.upBodyAuthorName
                        messageUpBodyAuthorName = message.getUpBodyAuthorName();
                    }


                    // read @string/forwarded_from(messageUpBodyAuthorName)
                    androidStringForwardedFromFormatUpBodyAuthorName = forwardedFrom.getResources().getString(R.string.forwarded_from, messageUpBodyAuthorName);
            }
            // 0x8d contains 0x1 and 0x80, which together make up mask 0x81, so whenever the
            // caption block below runs, messageIsForward has just been computed here.
            if (((dirtyFlags & 0x8dL) != 0)) {

                    if (message != null) {
                        // read message.isForward()
                        messageIsForward = message.isForward();
                    }
                // isForward chooses 0x200 or 0x100 so that only the text on the chosen branch is
                // read. For example, property 77 alone sets 0x4, and 0x4 & 0x8d is non-zero, so
                // isForward is reread. If it is true, 0x200 is set and upBodyText is read;
                // otherwise 0x100 is set and bodyText is read. 0x4 shares no bit with 0xe1, 0x83,
                // 0x91 or 0x81, so the other views stay untouched.
                if((dirtyFlags & 0x8dL) != 0) {
                    if(messageIsForward) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
                if ((dirtyFlags & 0x200L) != 0) {
                    if (message != null) {
                        // read message.upBodyText
                        messageUpBodyText = message.getUpBodyText();
                    }
                }
                if ((dirtyFlags & 0x100L) != 0) {
                    if (message != null) {
                        // read message.bodyText
                        messageBodyText = message.getBodyText();
                    }
                }
                // With a null message isForward stays false and the null bodyText is what the text
                // view receives.
                if ((dirtyFlags & 0x8dL) != 0) {
                    // read message.isForward() ? (message.upBodyText) : (message.bodyText)
                    javaLangStringMessageIsForwardMessageUpBodyTextMessageBodyText = ((messageIsForward) ? (messageUpBodyText) : (messageBodyText));
                }
        }
        if ((dirtyFlags & 0x8dL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, javaLangStringMessageIsForwardMessageUpBodyTextMessageBodyText);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            // The second argument is true here, whereas ContactItemBinding passes false.
            app.binding.ViewBindingAdapters.setBubbleBackground(this.layout, messageShowBubble, true);
        }
        if ((dirtyFlags & 0xe1L) != 0) {

            app.binding.ViewBindingAdapters.setMessageStatusIcon(this.imageView, messageDelivered, messageEdited);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            app.binding.ViewBindingAdapters.setDateVisibility(this.textView, messageEditedTimestamp);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            app.binding.ViewBindingAdapters.setHtmlText(this.forwardedFrom, androidStringForwardedFromFormatUpBodyAuthorName);
            // forwardedFrom and forwardedIcon both receive isForward, so they show or hide
            // together. They are updated only under 0x81, that is, on a whole-message change or a
            // full invalidation.
            app.binding.ViewBindingAdapters.setVisibilityGone(this.forwardedFrom, messageIsForward);
            app.binding.ViewBindingAdapters.setVisibilityGone(this.forwardedIcon, messageIsForward);
            app.binding.ViewBindingAdapters.setTimeText(this.timeView, messageCreatedTimestamp);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
