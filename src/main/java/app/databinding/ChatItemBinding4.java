/*
 * Binds one chat message, held in trackModel as a MessageTuple, onto a message-row layout, and
 * routes taps on three of its views to a ChatViewModel held in userModel. Setters and
 * property-change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later snapshots and clears those bits, reads only the MessageTuple getters whose bits are set,
 * and pushes the results into the views through ViewBindingAdapters. The current user's Contact is
 * observed in a second slot, so the author comparison that drives mContainer's visibility is
 * redone when that contact changes. Click callbacks read userModel and trackModel at tap time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.vanniktech.emoji.EmojiTextView;

import org.joda.time.DateTime;

/**
 * The superclass constructor receives the views from the bindings array and keeps them in fields
 * such as icon, progressView, image1 to image3, the text views and container; trackModel and
 * userModel hold the two bound variables.
 */
public class ChatItemBinding4 extends ProgressItemBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to slots 11, 12 and 13, which follow the
     * tagged slots 0 to 10 in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mRoot;

    @Nullable
    private final View.OnClickListener mClickListener3;
    @Nullable
    private final View.OnClickListener mClickListener1;
    @NonNull
    private final LinearLayout mContainer;
    @Nullable
    private final View.OnClickListener mClickListener2;

    /**
     * Bit set of pending updates: 0x1 is the MessageTuple itself, 0x2 the current user's Contact
     * and 0x4 the listener. Bits 0x8 to 0x200 are single MessageTuple properties reported through
     * onViewModelChanged, and 0x400 is a full rebind from invalidateAll. The constructor replaces
     * the initial -1 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 11);
        sViewsWithIds.put(R.id.view, 12);
        sViewsWithIds.put(R.id.fileDeletedTV, 13);
    }

    public ChatItemBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Sizes the bindings array to 14, one slot per bound or id-mapped view, before the private
        // constructor casts the slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ChatItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots this binding tracks: slot 0 for the MessageTuple
        // and slot 1 for the current user's Contact, matching the cases of onFieldChange.
        super(bindingComponent, root, 2,
                (ConstraintLayout) bindings[11]
                , (ImageView) bindings[9]
                , (CircleProgressView) bindings[6]
                , (TextView) bindings[13]
                , (ImageView) bindings[4]
                , (ImageView) bindings[7]
                , (ImageView) bindings[5]
                , (TextView) bindings[2]
                , (EmojiTextView) bindings[3]
                , (TextView) bindings[8]
                , (ConstraintLayout) bindings[1]
                , (View) bindings[12]
        );
        // Clears the layout tags that mapBindings used to locate these views, once each view is
        // held in a field.
        this.icon.setTag(null);
        this.progressView.setTag(null);
        this.image1.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mContainer = (LinearLayout) bindings[10];
        this.mContainer.setTag(null);
        this.image2.setTag(null);
        this.image3.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.timeText.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener3 = new ClickHandler(this, 3);
        // Each ClickHandler passes its source id back to onClick. Id 1 goes on container, 2 on
        // progressView and 3 on image2, and executeBindings attaches them under the 0x400 bit.
        mClickListener1 = new ClickHandler(this, 1);
        mClickListener2 = new ClickHandler(this, 2);
        // Sets only the 0x400 bit. Because every read mask includes 0x400, the first
        // executeBindings reads and applies every property and also attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x400 (1024) is part of every mask tested in executeBindings, so it forces each view
            // update and the listener setup. Assigning instead of ORing drops any narrower bits,
            // which the full pass covers anyway.
            mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts, including 0x4 from setListener, even though executeBindings applies
            // nothing for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than 46 and 80, so the caller knows the variable does not
        // belong to this layout. A value of the wrong type fails on the cast.
        boolean variableSet = true;
        if (46 == variableId) {
            setViewModel((MessageTuple) variable);
        } else if (80 == variableId) {
            setListener((ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MessageTuple ViewModel) {
        // Moves the slot 0 observer from the previous MessageTuple to this one, or just drops it
        // when the argument is null, so later property changes arrive through onFieldChange.
        updateRegistration(0, ViewModel);
        this.trackModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is in every property mask, so replacing the message rereads all of its
            // fields. A null message leaves each local at its default: null, false or 0.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setListener(@Nullable ChatViewModel Listener) {
        this.userModel = Listener;
        synchronized (this) {
            // 0x4 is in no mask of executeBindings. handleClick reads userModel at click time, so
            // a new listener needs no view update.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for the MessageTuple and 1 for
        // the current user's Contact. Returning true tells the caller a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((MessageTuple) object, fieldId);
            case 1:
                return onObservableChanged((Contact) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(MessageTuple ViewModel, int fieldId) {
        // fieldId 0 signals that every property may have changed, so it marks the whole message
        // (0x1). Each other id marks one narrower bit; for example, 77 sets 0x8, which only the
        // 0x409 mask tests, so only getUpBodyText is reread and messageText reset. Unknown ids
        // return false and trigger nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 77) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 27) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 28) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 76) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 58) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onObservableChanged(Contact Observable, int fieldId) {
        // Only the catch-all fieldId 0 of the Contact is handled. It sets 0x2, which the 0x403
        // mask tests to redo the current-user comparison.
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
        // Snapshots and clears under the lock, so a change that arrives while views are being
        // updated sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFileName = null;
        DateTime viewModelCreatedTimestamp = null;
        boolean viewModelDelivered = false;
        java.lang.String viewModelThumbnailPath = null;
        java.lang.String viewModelFullFilePath = null;
        Contact ObservableCurrentUser = null;
        java.lang.Long ObservableCurrentUserContactId = null;
        int viewModelBodyDeliveryStatus = 0;
        boolean viewModelSendComplete = false;
        java.lang.String viewModelUpBodyAuthorName = null;
        int viewModelUpBodyDeliveryStatus = 0;
        boolean viewModelFileSizeMatching = false;
        java.lang.Long viewModelSideAuthorId = null;
        boolean viewModelEdited = false;
        boolean viewModelEqualsObservableCurrentUserContactIdViewModelSideAuthorId = false;
        boolean viewModelIsFavorite = false;
        java.lang.String viewModelUpBodyText = null;
        boolean viewModelIsFavoriteInverse = false;

        // Read once into a local, so every read in this pass comes from the same MessageTuple even
        // if trackModel is replaced meanwhile.
        MessageTuple viewModel = trackModel;

        // 0x7fb covers every bit except 0x4, so a listener-only change skips all model reads.
        if ((dirtyFlags & 0x7fbL) != 0) {

            // Each block below rereads only the getters for one group of views. Its mask equals
            // the mask of the later block that applies those values, so no value is applied
            // without being read in the same pass.
            if (((dirtyFlags & 0x401L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.fileName
                    viewModelFileName = viewModel.getFileName();
                    // read viewModel.createdTimestamp
                    viewModelCreatedTimestamp = viewModel.getSortTimestamp();
                    // read viewModel.upBodyAuthorName
                    viewModelUpBodyAuthorName = viewModel.getUpBodyAuthorName();
                }
            }
            if (((dirtyFlags & 0x4c1L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.upBodyDeliveryStatus
                    viewModelUpBodyDeliveryStatus = viewModel.getUpBodyDeliveryStatus();
                    // read viewModel.bodyDeliveryStatus
                    viewModelBodyDeliveryStatus = viewModel.getBodyDeliveryStatus();
                }
            }
            if (((dirtyFlags & 0x701L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.delivered
                    viewModelDelivered = viewModel.isDelivered();
                    // read viewModel.edited
                    viewModelEdited = viewModel.isEdited();
                }
            }
            if (((dirtyFlags & 0x411L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.thumbnailPath
                    viewModelThumbnailPath = viewModel.getThumbnailPath();
                    // read viewModel.fullFilePath
                    viewModelFullFilePath = viewModel.getFullFilePath();
                    // read viewModel.sendComplete
                    viewModelSendComplete = viewModel.isSendComplete();
                }
            }
            if (((dirtyFlags & 0x403L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.fileSizeMatching
                    viewModelFileSizeMatching = viewModel.isFileSizeMatching();
                    // read viewModel.sideAuthorId
                    viewModelSideAuthorId = viewModel.getSideAuthorId();
                }
            }
            if (((dirtyFlags & 0x421L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.favorite
                    viewModelIsFavorite = viewModel.isFavorite();
                }

                // Computed even when the message is null. isFavorite then stays false and the
                // inverse becomes true, so image3 is shown and progressView receives false.
                if (!viewModelIsFavorite) {
                    viewModelIsFavoriteInverse = true;
                }
            }
            if (((dirtyFlags & 0x409L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.upBodyText
                    viewModelUpBodyText = viewModel.getUpBodyText();
                }
            }
        }

        if ((dirtyFlags & 0x403L) != 0) {
            // read BaseViewModel.getCurrentUser()
            ObservableCurrentUser = BaseViewModel.Companion.getCurrentUser();
            // Registers the current user's Contact in slot 1 each time this block runs, replacing
            // any earlier one. A later change to it then sets 0x2 and reruns this comparison.
            updateRegistration(1, ObservableCurrentUser);

            if (ObservableCurrentUser != null) {
                // read BaseViewModel.getCurrentUser().getContactId()
                ObservableCurrentUserContactId = ObservableCurrentUser.getContactId();
            }

            // The comparison stays false when the message has no side author, and Long.equals
            // returns false when the contact id is null. With a sideAuthorId of 42 and a contact
            // id of 42, it is true.
            if (viewModelSideAuthorId != null) {
                viewModelEqualsObservableCurrentUserContactIdViewModelSideAuthorId = viewModelSideAuthorId.equals(ObservableCurrentUserContactId);
            }
        }
        if ((dirtyFlags & 0x701L) != 0) {
            ViewBindingAdapters.setMessageStatusIcon(this.icon, viewModelDelivered, viewModelEdited);
        }
        // 0x400 is set only by invalidateAll, so the listeners and the image1 outline clipping are
        // applied once per full rebind rather than on every property change.
        if ((dirtyFlags & 0x400L) != 0) {
            this.progressView.setOnClickListener(mClickListener2);
            ViewBindingAdapters.setClipToOutline(this.image1, true);
            this.image2.setOnClickListener(mClickListener3);
            this.container.setOnClickListener(mClickListener1);
        }
        if ((dirtyFlags & 0x421L) != 0) {
            ViewBindingAdapters.setProgressVisibility(this.progressView, viewModelIsFavorite);
            this.image3.setVisibility(ViewBindingAdapters.toVisibility(viewModelIsFavoriteInverse));
        }
        if ((dirtyFlags & 0x4c1L) != 0) {
            ViewBindingAdapters.setProgressValue(this.progressView, viewModelBodyDeliveryStatus, viewModelUpBodyDeliveryStatus);
        }
        if ((dirtyFlags & 0x401L) != 0) {
            // setContentDescription exists only from API level 4, hence the build check.
            if (getBuildSdkInt() >= 4) {
                this.image1.setContentDescription(viewModelFileName);
            }
            TextViewBindingAdapter.setText(this.titleText, viewModelUpBodyAuthorName);
            ViewBindingAdapters.setTimeText(this.timeText, viewModelCreatedTimestamp);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            // Both paths and the send-complete flag go into one adapter call. A change to any of
            // them (fieldId 27, bit 0x10) reloads image1 and toggles image2 together.
            ViewBindingAdapters.loadImageWithFallback(this.image1, viewModelFullFilePath, viewModelThumbnailPath, viewModelSendComplete);
            this.image2.setVisibility(ViewBindingAdapters.toVisibility(viewModelSendComplete));
        }
        if ((dirtyFlags & 0x403L) != 0) {
            // mContainer's visibility depends on the file-size flag together with whether the
            // message's side author is the current user.
            ViewBindingAdapters.setVisibilityByFlags(this.mContainer, viewModelFileSizeMatching, viewModelEqualsObservableCurrentUserContactIdViewModelSideAuthorId);
        }
        if ((dirtyFlags & 0x409L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, viewModelUpBodyText);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // userModel != null
        boolean userModelJavaLangObjectNull = false;
        // viewModel
        MessageTuple viewModel = trackModel;
        // userModel
        ChatViewModel userModel = ChatItemBinding4.this.userModel;

        // Sources 1 to 3 match the ids given to the ClickHandlers. Each call is skipped when no
        // listener is set, while a null message is still passed through.
        switch (sourceId) {
            case 1: {
                userModelJavaLangObjectNull = (userModel) != (null);
                if (userModelJavaLangObjectNull) {
                    userModel.searchMessage(viewModel);
                }
                break;
            }
            case 2: {
                userModelJavaLangObjectNull = (userModel) != (null);
                if (userModelJavaLangObjectNull) {
                    userModel.cancelFileTransfer(viewModel);
                }
                break;
            }
            case 3: {
                userModelJavaLangObjectNull = (userModel) != (null);
                if (userModelJavaLangObjectNull) {
                    userModel.showMessageDetail(viewModel);
                }
                break;
            }
        }
    }
}
