/*
 * Binds one contact row to a MessageTuple and a ChatViewModel. The tuple supplies names, avatars,
 * texts and a timestamp. The ChatViewModel supplies a group flag and receives clicks. Setters and
 * observed property changes OR bits into mDirtyFlags under the instance lock and request a rebind;
 * executeBindings then takes the flags, resets them to zero and updates only the views whose bits
 * are set. Only the tuple is registered for change notifications, in observable slot 0. The three
 * ClickHandler instances route clicks into onClick by id, which forwards them to the ChatViewModel
 * when one is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import chat2.ChatViewModel;
import app.chat2.MessageTuple;

public class ContactItemBindingImpl extends ContactCellBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Entries 11 and 12 of the bindings array are located by these view ids rather than by
        // binding tags; the constructor casts them to a ConstraintLayout and a plain View.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 11);
        sViewsWithIds.put(R.id.view, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // a long to indicate db mDirtyFlags are changed or not.
    private long mDirtyFlags = -1L;

    public ContactItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 13-entry array: index 0 is the root, 11 and 12 come from
        // sViewsWithIds, and the rest come from the views' binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings({"unchecked", "cast"})
    private ContactItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot in the base class; setContact uses it as slot 0
        // through updateRegistration.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (com.syrano.nativechat.ui.utils.components.AvatarView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.syrano.nativechat.ui.utils.components.AvatarView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.vanniktech.emoji.EmojiTextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            );
        // Binding tags are cleared once mapping is done; the root then gets this binding as its
        // tag through setRootTag.
        this.titleText.setTag(null);
        this.avatar.setTag(null);
        this.secondaryAvatar.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.subtitleText.setTag(null);
        this.messageText.setTag(null);
        this.timeText.setTag(null);
        this.nameText.setTag(null);
        this.dateText.setTag(null);
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // The id given to each ClickHandler is what onClick switches on. executeBindings wires 1
        // to the avatar, 2 to the row layout and 3 to the action button.
        mCallback3 = new ClickHandler(this, 3);
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        // This runs last so that the first rebind finds every view and callback assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is assigned rather than OR-ed, which replaces the -1 left by the field
                // initializer. Every mask tested in executeBindings (0x1f, 0x17, 0x11, 0x19 and
                // 0x10) contains this bit, so it alone forces every view update and the listener
                // wiring.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction until the first executeBindings, because the field
            // starts at -1 and invalidateAll leaves 0x10.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the two handled leaves variableSet false, telling the caller this
        // layout has no such variable.
        boolean variableSet = true;
        // 46: variable id of contact, 80: variable id of selection
        if (46 == variableId) {
            setContact((MessageTuple) variable);
        }
        else if (80 == variableId) {
            setSelection((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContact(@Nullable MessageTuple Contact) {
        // The new tuple is registered in slot 0, so its property changes reach onFieldChange; a
        // null argument only clears the slot.
        updateRegistration(0, Contact);
        this.viewModel = Contact;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        // requestRebind defers the work, and setters only OR bits, so setting contact and
        // selection together folds into one executeBindings pass.
        super.requestRebind();
    }
    public void setSelection(@Nullable ChatViewModel Selection) {
        // Unlike the tuple, the ChatViewModel is not registered for observation, so a change in
        // what hasGroup returns shows only on a rebind triggered by something else.
        this.actionHandler = Selection;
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
                return onChangeContact((MessageTuple) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContact(MessageTuple ViewModel, int fieldId) {
        // fieldId 0 means all properties changed, so it marks the whole tuple dirty (0x1) instead
        // of one property bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 66: showBubble property
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // 77: upBodyText property
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dirty bits are 0x1 for the tuple set or fully changed, 0x2 for the selection set, 0x4 for
     * showBubble, 0x8 for upBodyText and 0x10 for a full refresh. 0x11 means tuple or refresh,
     * 0x17 adds selection and showBubble, and 0x19 adds upBodyText. Bits from 0x20 upward are
     * added only to the local copy, to choose which getters run.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Work is done on a copy taken and reset under the lock. A change arriving mid-bind
            // therefore sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageTuple viewModel = this.viewModel;
        ChatViewModel selection = actionHandler;
        boolean hasGroup = false;
        java.lang.String viewModelUpBodyText = null;
        org.joda.time.DateTime viewModelCreatedTimestamp = null;
        java.lang.String viewModelMsgAuthorPicture = null;
        boolean viewModelIsPinned = false;
        java.lang.String viewModelAuthorName = null;
        java.lang.String viewModelUpBodyAuthorName = null;
        boolean viewModelIsShowBubble = false;
        boolean viewModelIsForward = false;
        boolean hasSelectionIntegerHasSelectionViewVISIBLEViewGONE = false;
        java.lang.String shownName = null;
        java.lang.String shownPicture = null;
        java.lang.String shownText = null;

        if ((dirtyFlags & 0x1fL) != 0) {

                // showBubble is read under 0x17 because it is combined with the selection's group
                // flag below; setSelection alone (0x2) still needs the current showBubble.
                if ((dirtyFlags & 0x17L) != 0 && viewModel != null) {
                    // read viewModel.showBubble
                    viewModelIsShowBubble = viewModel.isShowBubble();
                }
            if ((dirtyFlags & 0x11L) != 0) {

                if (viewModel != null) {
                    // read viewModel.createdTimestamp
                    viewModelCreatedTimestamp = viewModel.getSortTimestamp();
                    // read viewModel.msgAuthorPicture
                    viewModelMsgAuthorPicture = viewModel.getMsgAuthorPicture();
                    // read viewModel.isPinned
                    viewModelIsPinned = viewModel.isPinned();
                    // read viewModel.authorName
                    viewModelAuthorName = viewModel.getAuthorName();
                    // read viewModel.upBodyAuthorName
                    viewModelUpBodyAuthorName = viewModel.getUpBodyAuthorName();
                    // read viewModel.isForward
                    viewModelIsForward = viewModel.isForward();
                }
                    // isForward picks the getters. A forwarded row sets 0x40, 0x400 and 0x1000 to
                    // read upBodyPreview, upBodyLabel and upBodyStoragePath. Any other row sets
                    // 0x20, 0x200 and 0x800 to read bodyStoragePath, bodyAuxId and bodyShareLink.
                    // With a null tuple isForward stays false, and each getter also checks for
                    // null, so all six values stay null.
                    if(viewModelIsForward) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
            }
                if ((dirtyFlags & 0x19L) != 0 && viewModel != null) {
                    // read viewModel.upBodyText
                    viewModelUpBodyText = viewModel.getUpBodyText();
                }
        }
        if ((dirtyFlags & 0x17L) != 0) {

                // With no selection, hasGroup stays false, which hides the bubble-dependent title
                // below.
                if (selection != null) {
                    // read selection.hasGroup
                    hasGroup = selection.hasGroup();
                }
                if(hasGroup) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
        }
        java.lang.String viewModelBodyAuxId = (dirtyFlags & 0x200L) != 0 && viewModel != null ? viewModel.getBodyAuxId() : null;
        // Example: hasGroup true with showBubble true gives true; hasGroup false gives false
        // whatever showBubble is.
        if ((dirtyFlags & 0x17L) != 0) {

                    // read selection.hasGroup ? viewModel.showBubble : false
                    hasSelectionIntegerHasSelectionViewVISIBLEViewGONE = hasGroup ? viewModelIsShowBubble : false;
        }
        java.lang.String viewModelUpBodyLabel = (dirtyFlags & 0x400L) != 0 && viewModel != null ? viewModel.getUpBodyLabel() : null;
        java.lang.String viewModelBodyStoragePath = (dirtyFlags & 0x20L) != 0 && viewModel != null ? viewModel.getBodyStoragePath() : null;
        java.lang.String viewModelBodyShareLink = (dirtyFlags & 0x800L) != 0 && viewModel != null ? viewModel.getBodyShareLink() : null;
        java.lang.String viewModelUpBodyPreview = (dirtyFlags & 0x40L) != 0 && viewModel != null ? viewModel.getUpBodyPreview() : null;
        java.lang.String viewModelUpBodyStoragePath = (dirtyFlags & 0x1000L) != 0 && viewModel != null ? viewModel.getUpBodyStoragePath() : null;
        // Example: a forwarded tuple uses upBodyPreview as shownPicture, upBodyStoragePath as
        // shownText and upBodyLabel as shownName. A plain tuple uses bodyStoragePath,
        // bodyShareLink and bodyAuxId.
        if ((dirtyFlags & 0x11L) != 0) {

                    // read viewModel.isForward ? viewModel.upBodyPreview : viewModel.bodyStoragePath
                    shownPicture = viewModelIsForward ? viewModelUpBodyPreview : viewModelBodyStoragePath;
                    // read viewModel.isForward ? viewModel.upBodyStoragePath : viewModel.bodyShareLink
                    shownText = viewModelIsForward ? viewModelUpBodyStoragePath : viewModelBodyShareLink;
                    // read viewModel.isForward ? viewModel.upBodyLabel : viewModel.bodyAuxId
                    shownName = viewModelIsForward ? viewModelUpBodyLabel : viewModelBodyAuxId;
        }
        // These views depend only on the tuple, so they refresh on 0x1 or 0x10; a showBubble or
        // upBodyText change alone leaves them as they are. shownName feeds both the secondary
        // avatar and timeText, and the secondary avatar gets null as its fourth argument.
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelAuthorName);
            ViewBindingAdapters.setColorFromHash(this.titleText, viewModelAuthorName);
            ViewBindingAdapters.setAvatar(this.avatar, viewModelAuthorName, viewModelMsgAuthorPicture, viewModelIsPinned);
            ViewBindingAdapters.setAvatar(this.secondaryAvatar, shownName, shownPicture, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelUpBodyAuthorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, shownName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, shownText);
            ViewBindingAdapters.setTimeText(this.dateText, viewModelCreatedTimestamp);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // Both calls need the selection's group flag, so they also run when only the selection
            // (0x2) or showBubble (0x4) changed.
            ViewBindingAdapters.setVisibilityGone(this.titleText, hasSelectionIntegerHasSelectionViewVISIBLEViewGONE);
            ViewBindingAdapters.setAvatarVisibility(this.avatar, hasGroup, viewModelIsShowBubble);
        }
        // Listeners are attached only on a full refresh; the ClickHandler fields are final, so
        // later rebinds would attach the same objects.
        if ((dirtyFlags & 0x10L) != 0) {

            this.avatar.setOnClickListener(mCallback1);
            this.rootLayout.setOnClickListener(mCallback2);
            this.actionButton.setOnClickListener(mCallback3);
        }
        // messageText is the only view driven by upBodyText, so an upBodyText change (0x8) alone
        // touches just this setText.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, viewModelUpBodyText);
        }
    }
    /**
     * The ClickHandler instances call this with the id given at construction. The current tuple is
     * passed as it stands and may be null. With no actionHandler set, the click does nothing.
     */
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 3: {
                // viewModel
                MessageTuple viewModel = this.viewModel;
                // actionHandler != null
                boolean actionHandlerJavaLangObjectNull = false;
                // actionHandler
                ChatViewModel actionHandler = this.actionHandler;



                actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {


                    actionHandler.openProfile(viewModel);
                }
                break;
            }
            case 1: {
                // viewModel
                MessageTuple viewModel = this.viewModel;
                // actionHandler != null
                boolean actionHandlerJavaLangObjectNull = false;
                // actionHandler
                ChatViewModel actionHandler = this.actionHandler;



                actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {


                    actionHandler.openAuthorProfile(viewModel);
                }
                break;
            }
            case 2: {
                // viewModel
                MessageTuple viewModel = this.viewModel;
                // actionHandler != null
                boolean actionHandlerJavaLangObjectNull = false;
                // actionHandler
                ChatViewModel actionHandler = this.actionHandler;



                actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {


                    actionHandler.searchMessage(viewModel);
                }
                break;
            }
        }
    }
}
