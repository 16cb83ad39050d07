/*
 * Binds a MessageTuple to a chat message row and forwards taps on conversationItem to
 * ChatViewModel.searchMessage. The row shows a bubble background, a status icon from the delivered
 * and edited flags, edited-date visibility, body text, quoted reply text and author, and the sort
 * timestamp. The tuple is observed in slot 0, and seven property ids map to bits 0x4 through 0x80,
 * next to 0x1 for a new tuple, 0x2 for a new callback and 0x100 for a full invalidation. Each view
 * group has a mask of the bits that feed it. executeBindings reads only the getters and updates
 * only the views whose masks overlap the bits it takes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.callback.ClickHandler;

public class MessageItemBindingImpl extends MessageItemBinding 
    implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts fully set; the constructor's invalidateAll overwrites it with 0x100, which every mask
     * includes.
     */
    private long mDirtyFlags = -1;

    private final ConstraintLayout mContainer;
    private final View.OnClickListener mClickListener;

    public MessageItemBindingImpl(DataBindingComponent bindingComponent, View view) {
       // Ten slots: 0 is the root container kept in mContainer, 1 to 8 are tagged views and 9 the
       // view registered by id.
       this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }
    private MessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observer slot 0 for the tuple.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (com.vanniktech.emoji.EmojiTextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.vanniktech.emoji.EmojiTextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.view.View) bindings[9]
            );
        this.userProfileLayout.setTag(null);
        this.userProfileImage.setTag(null);
        this.userProfileTitle.setTag(null);
        this.mContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        this.tvUserLastMessage.setTag(null);
        this.userProfileLastMsgTime.setTag(null);
        this.userProfileLastMsgDate.setTag(null);
        this.tvUnreadCount.setTag(null);
        this.conversationItem.setTag(null);
        setRootTag(root);
        // Callback id 1 routes conversationItem taps to onClick; the listener is attached under
        // bit 0x100.
        mClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * Replaces the bits with 0x100 so the next pass redraws every view and reinstalls the click
     * listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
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

    /**
     * Ids 46 and 80 reach setViewModel and setCallback after a cast; unknown ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (46 == variableId) {
            setViewModel((app.chat2.MessageTuple) variable);
        }
        else if (80 == variableId) {
            setCallback((chat2.ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * updateRegistration moves observation to the new tuple before it is stored in mContact, so
     * the replaced tuple's changes no longer dirty the row.
     */
    public void setViewModel(app.chat2.MessageTuple ViewModel) {
        updateRegistration(0, ViewModel);
        this.mContact = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    /**
     * Stored in mListener; bit 0x2 is in no mask, so no view is redrawn, and onClick reads the
     * callback at tap time.
     */
    public void setCallback(chat2.ChatViewModel Callback) {
        this.mListener = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    /**
     * Only slot 0 is observed; other slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.chat2.MessageTuple) object, fieldId);
        }
        return false;
    }
    // Marks the bindings that depend on the changed property id as dirty.
    private boolean onChangeViewModel(app.chat2.MessageTuple ViewModel, int fieldId) {
        // Id 0 (all properties) counts as a new tuple. 66→0x4 bubble, 77→0x8 reply text, 10→0x10
        // body, 24→0x20 edited timestamp, and 21→0x40 and 58→0x80 both feed the status icon; other
        // ids return false.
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
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Calls searchMessage with the tuple current at tap time, only when a callback is set; the
     * tuple may be null.
     */
    @Override
    public final void onClick(int callbackId, View arg0) {
        app.chat2.MessageTuple viewModel = mContact;
        chat2.ChatViewModel callback = mListener;



        boolean callbackJavaLangObjectNull = false;
        boolean callbackJavaLangNoClassDefFoundErrorJavaLangClassNotFoundException = false;



        callbackJavaLangObjectNull = (callback) != (null);
        callbackJavaLangNoClassDefFoundErrorJavaLangClassNotFoundException = callbackJavaLangObjectNull;
        if (callbackJavaLangNoClassDefFoundErrorJavaLangClassNotFoundException) {


            callback.searchMessage(viewModel);
        }
    }

    @Override
    protected void executeBindings() {
        // Locked copy-and-clear, so bits set during the pass survive for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsEdited1 = false;
        boolean viewModelDelivered1 = false;
        org.joda.time.DateTime viewModelCreatedTimestamp = null;
        org.joda.time.DateTime viewModelEditedTimestamp = null;
        java.lang.String viewModelUpBodyText = null;
        java.lang.String viewModelBodyText = null;
        java.lang.String viewModelUpBodyAuthorName = null;
        app.chat2.MessageTuple viewModel = mContact;
        boolean viewModelShowBubble = false;

        // 0x1fd is every bit but 0x2, so a callback change alone reads no getter.
        if ((dirtyFlags & 0x1fdL) != 0) {


                // 0x1c1 = 0x100|0x80|0x40|0x1, so both flags are reread together when property 21
                // or 58 changes: dirtyFlags 0x40 gives 0x40 & 0x1c1 = 0x40.
                if ((dirtyFlags & 0x1c1L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.isEdited
                        viewModelIsEdited1 = viewModel.isEdited();
                        // read ViewModel.delivered
                        viewModelDelivered1 = viewModel.isDelivered();
                    }

                }
                // 0x105 = 0x100|0x4|0x1: the bubble flag follows property 66.
                if ((dirtyFlags & 0x105L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.showBubble
                            viewModelShowBubble = viewModel.isShowBubble();
                        }
                }
                // 0x121 adds property 24 for the edited timestamp.
                if ((dirtyFlags & 0x121L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.editedTimestamp
                            viewModelEditedTimestamp = viewModel.getEditedTimestamp();
                        }
                }
                // 0x101 holds no property bit, so sort timestamp and reply author refresh only on
                // a new tuple or a full invalidation, never on a property change alone.
                if ((dirtyFlags & 0x101L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.createdTimestamp
                            viewModelCreatedTimestamp = viewModel.getSortTimestamp();
                            // read ViewModel.upBodyAuthorName
                            viewModelUpBodyAuthorName = viewModel.getUpBodyAuthorName();
                        }
                }
                // 0x109 adds property 77 for the quoted text.
                if ((dirtyFlags & 0x109L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.upBodyText
                            viewModelUpBodyText = viewModel.getUpBodyText();
                        }
                }
                // 0x111 adds property 10 for the body text.
                if ((dirtyFlags & 0x111L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.bodyText
                            viewModelBodyText = viewModel.getBodyText();
                        }
                }
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // The third argument to setBubbleBackground is the constant true.
            app.binding.ViewBindingAdapters.setBubbleBackground(this.userProfileLayout, viewModelShowBubble, true);
        }
        if ((dirtyFlags & 0x1c1L) != 0) {

            // Both flags are passed together, so a change of either redraws the icon from both.
            app.binding.ViewBindingAdapters.setMessageStatusIcon(this.userProfileImage, viewModelDelivered1, viewModelIsEdited1);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            // With a null tuple the timestamp stays null and is still passed to setDateVisibility.
            app.binding.ViewBindingAdapters.setDateVisibility(this.userProfileTitle, viewModelEditedTimestamp);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            TextViewBindingAdapter.setText(this.tvUserLastMessage, viewModelBodyText);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            // userProfileLastMsgTime shows the reply author name, and tvUnreadCount receives the
            // sort timestamp through setTimeText.
            TextViewBindingAdapter.setText(this.userProfileLastMsgTime, viewModelUpBodyAuthorName);
            app.binding.ViewBindingAdapters.setTimeText(this.tvUnreadCount, viewModelCreatedTimestamp);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            TextViewBindingAdapter.setText(this.userProfileLastMsgDate, viewModelUpBodyText);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Installed only on a full invalidation, not on each new tuple.
            this.conversationItem.setOnClickListener(mClickListener);
        }
    }
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with id view becomes binding slot 9.
        sViewsWithIds.put(com.syrano.nativechat.R.id.view, 9);
    }

}
