/*
 * Binds a chat message carrying a file onto a row: author title and avatar, file name and
 * formatted size, a forwarded-from label with badge icon, time, a bubble background, a progress
 * ring, a completed icon and a button. Clicks on the avatar and progress ring go to the
 * ChatViewModel. Setters and change events from the observed MessageTuple only add bits 0x1 to
 * 0x40 to mDirtyFlags and request a rebind. executeBindings takes those bits and adds bits from
 * 0x80 up to record branches such as whether the message is forwarded. It uses them to choose
 * which getters to call and which views to update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.chat2.MessageTuple;
import chat2.ChatViewModel;

import at.grabner.circleprogress.CircleProgressView;

import com.syrano.nativechat.ui.utils.components.AvatarView;

import org.joda.time.DateTime;

public class MessageItemBinding6 extends ProfileProgressBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps barrier4 to slot 12 by id; it is passed to the superclass but gets no setTag(null)
        // and no binding.
        sViewsWithIds.put(com.syrano.nativechat.R.id.barrier4, 12);
    }

    // views
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;
    /**
     * mCallback1 goes on the avatar, mCallback2 on progressView.
     */
    private final View.OnClickListener mCallback2;

    /**
     * Pending-change bits, guarded by synchronized(this) after construction; the initial -1 is
     * replaced by invalidateAll's 0x40 in the constructor.
     */
    private long mDirtyFlags = -1;

    public MessageItemBinding6(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private MessageItemBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the observed-slot count; slot 0 holds the model.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (AvatarView) bindings[1]
            , (Barrier) bindings[12]
            , (ConstraintLayout) bindings[2]
            , (ImageButton) bindings[7]
            , (CircleProgressView) bindings[8]
            , (ImageView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[5]
            , (ImageView) bindings[4]
            , (TextView) bindings[11]
        );
        this.title.setTag(null);
        this.avatar.setTag(null);
        this.layout.setTag(null);
        this.button.setTag(null);
        this.progressView.setTag(null);
        this.icon.setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.thirdLabel.setTag(null);
        this.badgeIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.footerLabel.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        // Runs after the callbacks are built, since the first full pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 lies in every mask tested later (0x7f, 0x47, 0x79, 0x41, 0x45, 0x61, 0x59),
                // so a plain assignment already covers any pending bits.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 46 and 80 pick model and presenter; other ids return false, and a value of the wrong
        // type throws ClassCastException.
        if (46 == variableId) {
            setModel((MessageTuple) variable);
        }
        else if (80 == variableId) {
            setPresenter((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(MessageTuple Model) {
        // Registers the model in observed slot 0 so its events reach onFieldChange; null is
        // allowed and makes every model value fall back to false, 0 or null.
        updateRegistration(0, Model);
        this.viewModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setPresenter(ChatViewModel Presenter) {
        // No registration: changes inside the presenter are not observed, and only replacing it
        // sets 0x2, which re-reads hasGroup and showBubble under mask 0x47.
        this.presenter = Presenter;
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
                return onChangeModel((MessageTuple) object, fieldId);
        }
        return false;
    }
    /**
     * Field ids map to bits: 0 to 0x1 (re-reads everything model-based), 66 to 0x4, 9 to 0x8, 76
     * to 0x10 and 28 to 0x20. Unknown ids mark nothing and return false. This bit layout belongs
     * to this class alone, so masks from the other message row do not carry over.
     */
    private boolean onChangeModel(MessageTuple Model, int fieldId) {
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
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 28) {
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
        // Take-and-clear under the lock, so changes made during the pass are kept for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageTuple model = viewModel;
        ChatViewModel presenter = MessageItemBinding6.this.presenter;
        boolean modelShowBubble;
        int modelUpBodyDeliveryStatus;
        boolean statusForward;
        boolean modelPinned;
        java.lang.String forwardedFromText;
        DateTime modelCreatedTimestamp;
        java.lang.String modelMsgAuthorPicture;
        boolean modelForward;
        java.lang.String modelAuthorName;
        boolean modelFileSizeMatching;
        boolean modelFavorite;
        int modelBodyDeliveryStatus;

        // 0x7f covers every caller bit; with none set, all values default and no view update below
        // runs.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x47L) != 0 && model != null) {
                // read model.showBubble
                modelShowBubble = model.isShowBubble();
            } else {
                modelShowBubble = false;
            }
            // Fields 9, 76 and 28 (0x8, 0x10, 0x20) and a new model re-read these five values
            // together, since the button, ring and completed icon each take several of them.
            // Example: field 28 sets 0x20, which hits 0x79 and 0x61 but not 0x59, so button and
            // ring visibility update while the ring value and completed icon do not.
            if ((dirtyFlags & 0x79L) != 0 && model != null) {
                modelUpBodyDeliveryStatus = model.getUpBodyDeliveryStatus();
                // statusForward and modelForward both come from isForward, but statusForward
                // follows the 0x79 events while modelForward is read only on a new model or full
                // pass.
                statusForward = model.isForward();
                modelFavorite = model.isFavorite();
                modelFileSizeMatching = model.isFileSizeMatching();
                modelBodyDeliveryStatus = model.getBodyDeliveryStatus();
            } else {
                modelUpBodyDeliveryStatus = 0;
                statusForward = false;
                modelFavorite = false;
                modelFileSizeMatching = false;
                modelBodyDeliveryStatus = 0;
            }
            // Title, avatar, labels and time change only with a new model or a full pass (0x41).
            long labelsDirty = dirtyFlags & 0x41L;
            if (labelsDirty != 0) {
                java.lang.String modelUpBodyAuthorName;
                if (model != null) {
                    modelCreatedTimestamp = model.getSortTimestamp();
                    modelMsgAuthorPicture = model.getMsgAuthorPicture();
                    modelPinned = model.isPinned();
                    modelAuthorName = model.getAuthorName();
                    modelUpBodyAuthorName = model.getUpBodyAuthorName();
                    modelForward = model.isForward();
                } else {
                    modelCreatedTimestamp = null;
                    modelMsgAuthorPicture = null;
                    modelAuthorName = null;
                    modelUpBodyAuthorName = null;
                    modelPinned = false;
                    modelForward = false;
                }
                // these bits decide which file name and size getters are read below
                if (labelsDirty != 0) {
                    if (modelForward) {
                        // Forwarded: 0x400 and 0x1000 select the up-body file name and size;
                        // otherwise 0x200 and 0x800 select the body ones.
                        dirtyFlags |= 0x400L | 0x1000L;
                    } else {
                        dirtyFlags |= 0x200L | 0x800L;
                    }
                }
                // read @string/forwarded_from
                forwardedFromText = thirdLabel.getResources().getString(com.syrano.nativechat.R.string.forwarded_from, modelUpBodyAuthorName);
            } else {
                modelCreatedTimestamp = null;
                forwardedFromText = null;
                modelMsgAuthorPicture = null;
                modelAuthorName = null;
                modelPinned = false;
                modelForward = false;
            }
        } else {
            modelCreatedTimestamp = null;
            forwardedFromText = null;
            modelMsgAuthorPicture = null;
            modelAuthorName = null;
            modelShowBubble = false;
            modelUpBodyDeliveryStatus = 0;
            statusForward = false;
            modelFavorite = false;
            modelFileSizeMatching = false;
            modelBodyDeliveryStatus = 0;
            modelPinned = false;
            modelForward = false;
        }
        long groupDirty = dirtyFlags & 0x47L;
        boolean presenterHasGroup;
        if (groupDirty != 0) {
            if (presenter != null) {
                // read presenter.hasGroup
                presenterHasGroup = presenter.hasGroup();
            } else {
                presenterHasGroup = false;
            }
            if (groupDirty != 0) {
                dirtyFlags |= presenterHasGroup ? 0x100L : 0x80L;
            }
        } else {
            presenterHasGroup = false;
        }
        long bubbleDirty = dirtyFlags & 0x47L;
        boolean presenterHasGroupModelShowBubble = bubbleDirty != 0 ? (presenterHasGroup ? modelShowBubble : false) : false;
        // Only the getters for the branch chosen above run; the others stay null. Example: a
        // forwarded message adds 0x1400, so getUpBodyFileName and getUpBodyFileSize are called and
        // both body values remain null.
        java.lang.String modelBodyFileName = (dirtyFlags & 0x200L) != 0 && model != null ? model.getBodyFileName() : null;
        java.lang.String modelUpBodyFileName = (dirtyFlags & 0x400L) != 0 && model != null ? model.getUpBodyFileName() : null;
        java.lang.Long modelUpBodyFileSize = (dirtyFlags & 0x1000L) != 0 && model != null ? model.getUpBodyFileSize() : null;
        java.lang.Long modelBodyFileSize = (dirtyFlags & 0x800L) != 0 && model != null ? model.getBodyFileSize() : null;
        long fileDirty = dirtyFlags & 0x41L;
        java.lang.Long fileSize;
        java.lang.String fileName;
        if (fileDirty != 0) {
            // Picks the value matching the forward flag, so the unread branch's null is never the
            // one shown.
            fileSize = modelForward ? modelUpBodyFileSize : modelBodyFileSize;
            fileName = modelForward ? modelUpBodyFileName : modelBodyFileName;
        } else {
            fileName = null;
            fileSize = null;
        }
        if (fileDirty != 0) {
            TextViewBindingAdapter.setText(this.title, modelAuthorName);
            ViewBindingAdapters.setColorFromHash(this.title, modelAuthorName);
            ViewBindingAdapters.setAvatar(this.avatar, modelAuthorName, modelMsgAuthorPicture, modelPinned);
            TextViewBindingAdapter.setText(this.firstLabel, fileName);
            ViewBindingAdapters.setFormattedValueText(this.secondLabel, fileSize);
            // thirdLabel shows the forwarded-from text, and its visibility and badgeIcon's are set
            // from modelForward.
            ViewBindingAdapters.setHtmlText(this.thirdLabel, forwardedFromText);
            ViewBindingAdapters.setVisibilityGone(this.thirdLabel, modelForward);
            ViewBindingAdapters.setVisibilityGone(this.badgeIcon, modelForward);
            ViewBindingAdapters.setTimeText(this.footerLabel, modelCreatedTimestamp);
        }
        // Title and avatar visibility also depend on the presenter, hence the 0x47 mask including
        // 0x2. Example: hasGroup true and showBubble true make presenterHasGroupModelShowBubble
        // true; without a presenter it is false.
        if (bubbleDirty != 0) {
            ViewBindingAdapters.setVisibilityGone(this.title, presenterHasGroupModelShowBubble);
            ViewBindingAdapters.setAvatarVisibility(this.avatar, presenterHasGroup, modelShowBubble);
        }
        // Listeners are attached only on a full rebind. Each click reads viewModel and presenter at
        // that moment, so replacing either needs no new listener.
        if ((dirtyFlags & 0x40L) != 0) {
            this.avatar.setOnClickListener(mCallback1);
            this.progressView.setOnClickListener(mCallback2);
        }
        // The bubble background follows showBubble only, so its mask 0x45 leaves out the presenter
        // bit.
        if ((dirtyFlags & 0x45L) != 0) {
            ViewBindingAdapters.setBubbleBackground(this.layout, modelShowBubble, false);
        }
        if ((dirtyFlags & 0x79L) != 0) {
            // Button visibility gets both statuses, forward, favorite and file-size matching as
            // raw values, and setScrollButtonVisibility decides how they combine.
            ViewBindingAdapters.setScrollButtonVisibility(this.button, modelBodyDeliveryStatus, modelUpBodyDeliveryStatus, statusForward, modelFavorite, modelFileSizeMatching);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Ring visibility follows favorite alone: field 28, a new model or a full pass.
            ViewBindingAdapters.setProgressVisibility(this.progressView, modelFavorite);
        }
        if ((dirtyFlags & 0x59L) != 0) {
            // Ring value and completed icon update on status fields 9 and 76, a new model or a
            // full pass.
            ViewBindingAdapters.setProgressValue(this.progressView, modelBodyDeliveryStatus, modelUpBodyDeliveryStatus);
            ViewBindingAdapters.setCompletedVisibility(this.icon, modelBodyDeliveryStatus, modelUpBodyDeliveryStatus, statusForward, modelFileSizeMatching);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // Case 1 comes from the avatar and opens the author profile; case 2 comes from
        // progressView and cancels the transfer. With no presenter a click does nothing, while a
        // null model is passed on.
        switch(sourceId) {
            case 1: {
                MessageTuple model = viewModel;
                boolean presenterJavaLangObjectNull = false;
                ChatViewModel presenter = MessageItemBinding6.this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.openAuthorProfile(model);
                }
                break;
            }
            case 2: {
                MessageTuple model = viewModel;
                boolean presenterJavaLangObjectNull = false;
                ChatViewModel presenter = MessageItemBinding6.this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.cancelFileTransfer(model);
                }
                break;
            }
        }
    }
}
