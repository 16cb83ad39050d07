/*
 * Binds one chat message that carries a file onto a row of views: author name and avatar, a
 * forwarded-from label, file size, time, an image, a progress ring, a button and two icons. Three
 * of these views send clicks back to the ChatViewModel. setModel, setPresenter and change events
 * from the observed MessageTuple only set bits 0x1 to 0x80 in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object lock. During the pass it adds
 * higher bits to record which branch a derived value took, and it updates only the views whose
 * masks the bits hit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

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

public class ChatItemBinding7 extends ProfileActionBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with id content goes into slot 12 of the bindings array by id lookup; unlike
        // the other mapped views it gets no setTag(null) below.
        sViewsWithIds.put(com.syrano.nativechat.R.id.content, 12);
    }

    // views
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback3;
    /**
     * mCallback3 above is attached to progressView, mCallback1 to avatar and mCallback2 to icon3,
     * all only in a pass that carries bit 0x80.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    /**
     * Pending-change bits, read and changed under synchronized(this) after construction; the
     * initial all-ones value is replaced by 0x80 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ChatItemBinding7(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 13 slots, indexes 0 to 12; slot 0 is the root ConstraintLayout that
        // becomes mboundView0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ChatItemBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 is the number of observed slots; slot 0 is where setModel registers the
        // MessageTuple and the only one onFieldChange handles.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (AvatarView) bindings[1]
            , (ConstraintLayout) bindings[12]
            , (ImageButton) bindings[8]
            , (CircleProgressView) bindings[9]
            , (TextView) bindings[4]
            , (ImageView) bindings[3]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
        );
        this.name.setTag(null);
        this.avatar.setTag(null);
        this.button.setTag(null);
        this.progressView.setTag(null);
        this.label.setTag(null);
        this.icon1.setTag(null);
        this.icon2.setTag(null);
        this.icon3.setTag(null);
        this.icon4.setTag(null);
        this.label2.setTag(null);
        this.label3.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickHandler(this, 3);
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        // Must come after the callbacks are built, because the first full pass it schedules
        // attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x80 lies in every mask executeBindings tests (0xff,
                // 0x87, 0x81, 0xe1, 0x89, 0x91, 0x99 and 0x80), so any bits it overwrites are
                // covered anyway.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 46 and 80 select model and presenter; other ids return false, and a value of the
        // wrong type throws ClassCastException at the cast.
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
        // Registers the model in observed slot 0 so its events reach onFieldChange; a null model
        // makes every model value in executeBindings fall back to false, 0 or null.
        updateRegistration(0, Model);
        this.viewModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setPresenter(ChatViewModel Presenter) {
        // The presenter is stored without registration, so changes inside it are not observed;
        // only a new call sets 0x2, which re-reads hasGroup and showBubble through mask 0x87.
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
     * Maps each model field id to one bit: 0 goes to 0x1, the same bit as replacing the model, so
     * every model value is re-read. 66 goes to 0x4, 27 to 0x8, 28 to 0x10, 9 to 0x20 and 76 to
     * 0x40. Any other id marks nothing and returns false.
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
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 76) {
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
        // Takes the bits and clears them in one locked step, so a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageTuple model = viewModel;
        ChatViewModel presenter = ChatItemBinding7.this.presenter;
        java.lang.String modelFullFilePath = null;
        boolean buttonVisible = false;
        boolean modelShowBubble;
        java.lang.String modelFileName;
        boolean modelPinned;
        java.lang.String forwardedFromText;
        int modelBodyDeliveryStatus;
        boolean modelFavorite;
        java.lang.String modelThumbnailPath;
        DateTime modelCreatedTimestamp;
        java.lang.String modelMsgAuthorPicture;
        java.lang.String modelFormattedSize;
        int modelUpBodyDeliveryStatus;
        java.lang.String modelAuthorName;
        boolean modelForward;
        boolean modelSendComplete;

        // With no caller bit set, every value defaults and no view is touched, since each later
        // test needs one of these bits or a bit derived from them.
        if ((dirtyFlags & 0xffL) != 0) {
            // showBubble is re-read on a new model (0x1), a new presenter (0x2), field 66 (0x4) or
            // a full pass (0x80), because it is combined with hasGroup for name and avatar
            // visibility.
            if ((dirtyFlags & 0x87L) != 0 && model != null) {
                // read model.showBubble
                modelShowBubble = model.isShowBubble();
            } else {
                modelShowBubble = false;
            }
            // These values feed the name, avatar, labels, time and icon2 description, and are
            // re-read only on a new model or a full pass; no single field event reaches them.
            if ((dirtyFlags & 0x81L) != 0) {
                java.lang.String modelUpBodyAuthorName;
                // The up-body author name is only formatted into the forwarded_from string; with
                // no model it is passed as null.
                if (model != null) {
                    modelFileName = model.getFileName();
                    modelCreatedTimestamp = model.getSortTimestamp();
                    modelMsgAuthorPicture = model.getMsgAuthorPicture();
                    modelPinned = model.isPinned();
                    modelFormattedSize = model.getSideFormattedFileSize();
                    modelAuthorName = model.getAuthorName();
                    modelUpBodyAuthorName = model.getUpBodyAuthorName();
                    modelForward = model.isForward();
                } else {
                    modelFileName = null;
                    modelCreatedTimestamp = null;
                    modelMsgAuthorPicture = null;
                    modelFormattedSize = null;
                    modelAuthorName = null;
                    modelUpBodyAuthorName = null;
                    modelPinned = false;
                    modelForward = false;
                }
                // read @string/forwarded_from
                forwardedFromText = label.getResources().getString(com.syrano.nativechat.R.string.forwarded_from, modelUpBodyAuthorName);
            } else {
                modelFileName = null;
                forwardedFromText = null;
                modelCreatedTimestamp = null;
                modelMsgAuthorPicture = null;
                modelFormattedSize = null;
                modelAuthorName = null;
                modelPinned = false;
                modelForward = false;
            }
            // Field 76 (0x40) and field 9 (0x20) both re-read the two delivery statuses, because
            // setProgressValue takes them together.
            if ((dirtyFlags & 0xe1L) != 0 && model != null) {
                modelUpBodyDeliveryStatus = model.getUpBodyDeliveryStatus();
                modelBodyDeliveryStatus = model.getBodyDeliveryStatus();
            } else {
                modelUpBodyDeliveryStatus = 0;
                modelBodyDeliveryStatus = 0;
            }
            // Field 27 (0x8) re-reads the full path and thumbnail for icon2; when this is skipped,
            // modelFullFilePath keeps its null initial value.
            if ((dirtyFlags & 0x89L) != 0 && model != null) {
                modelFullFilePath = model.getFullFilePath();
                modelThumbnailPath = model.getThumbnailPath();
            } else {
                modelThumbnailPath = null;
            }
            // Favorite follows field 28 (0x10), a new model or a full pass.
            modelFavorite = (dirtyFlags & 0x91L) != 0 && model != null ? model.isFavorite() : false;
            // sendComplete is re-read for fields 27 and 28 too, and is stored as bit 0x2000 when
            // complete or 0x1000 when not; only 0x2000 later lets isFileSizeMatching be read.
            long sendDirty = dirtyFlags & 0x99L;
            if (sendDirty != 0) {
                if (model != null) {
                    // read model.sendComplete
                    modelSendComplete = model.isSendComplete();
                } else {
                    modelSendComplete = false;
                }
                if (sendDirty != 0) {
                    if (modelSendComplete) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            } else {
                modelSendComplete = false;
            }
        } else {
            modelFileName = null;
            forwardedFromText = null;
            modelCreatedTimestamp = null;
            modelMsgAuthorPicture = null;
            modelFormattedSize = null;
            modelAuthorName = null;
            modelFullFilePath = null;
            modelThumbnailPath = null;
            modelShowBubble = false;
            modelUpBodyDeliveryStatus = 0;
            modelBodyDeliveryStatus = 0;
            modelSendComplete = false;
            modelPinned = false;
            modelFavorite = false;
            modelForward = false;
        }
        // hasGroup uses the same 0x87 mask as showBubble and is false without a presenter; the
        // outcome adds 0x800 or 0x400 to the local bits.
        long groupDirty = dirtyFlags & 0x87L;
        boolean presenterHasGroup;
        if (groupDirty != 0) {
            if (presenter != null) {
                // read presenter.hasGroup
                presenterHasGroup = presenter.hasGroup();
            } else {
                presenterHasGroup = false;
            }
            if (groupDirty != 0) {
                dirtyFlags |= presenterHasGroup ? 0x800L : 0x400L;
            }
        } else {
            presenterHasGroup = false;
        }
        boolean presenterHasGroupModelShowBubble;
        // Name visibility needs both flags: hasGroup true with showBubble false gives false, and
        // hasGroup false gives false whatever showBubble is.
        if ((dirtyFlags & 0x87L) != 0) {
            presenterHasGroupModelShowBubble = presenterHasGroup ? modelShowBubble : false;
        } else {
            presenterHasGroupModelShowBubble = false;
        }
        // file size only matters once the transfer is complete
        boolean completeAndMatching;
        // Bit 0x2000 exists only if this pass found the send complete, so an unfinished send never
        // calls isFileSizeMatching and keeps false.
        if ((dirtyFlags & 0x2000L) != 0 && model != null) {
            completeAndMatching = model.isFileSizeMatching();
        } else {
            completeAndMatching = false;
        }
        long completeDirty = dirtyFlags & 0x99L;
        if (completeDirty != 0) {
            // Forces false for an incomplete send, then records the outcome as 0x200 for complete
            // and matching, or 0x100 otherwise.
            if (!modelSendComplete) {
                completeAndMatching = false;
            }
            if (completeDirty != 0) {
                if (completeAndMatching) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            completeAndMatching = false;
        }
        // With 0x100 set, the favorite flag is fetched from the model again; otherwise the value
        // read under mask 0x91 is used, which is false when that mask was clean.
        boolean progressFavorite = (dirtyFlags & 0x100L) != 0 && model != null ? model.isFavorite() : modelFavorite;
        long buttonDirty = dirtyFlags & 0x99L;
        if (buttonDirty != 0) {
            // The button shows only when the transfer is not both complete and size-matching and
            // the message is not favorite. Example: complete, sizes differ, not favorite gives
            // completeAndMatching false and progressFavorite false, so buttonVisible is true.
            buttonVisible = !(completeAndMatching ? true : progressFavorite);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            TextViewBindingAdapter.setText(this.name, modelAuthorName);
            ViewBindingAdapters.setColorFromHash(this.name, modelAuthorName);
            ViewBindingAdapters.setAvatar(this.avatar, modelAuthorName, modelMsgAuthorPicture, modelPinned);
            // label gets the forwarded-from text, and its visibility, like icon1's, is set from
            // modelForward.
            ViewBindingAdapters.setHtmlText(this.label, forwardedFromText);
            ViewBindingAdapters.setVisibilityGone(this.label, modelForward);
            ViewBindingAdapters.setVisibilityGone(this.icon1, modelForward);
            TextViewBindingAdapter.setText(this.label2, modelFormattedSize);
            ViewBindingAdapters.setTimeText(this.label3, modelCreatedTimestamp);
            // setContentDescription exists from API level 4, so the call is guarded by the running
            // SDK level.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.icon2.setContentDescription(modelFileName);
            }
        }
        // Name and avatar visibility also depend on the presenter, so they update on 0x2 as well
        // as on model bits.
        if ((dirtyFlags & 0x87L) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.name, presenterHasGroupModelShowBubble);
            ViewBindingAdapters.setAvatarVisibility(this.avatar, presenterHasGroup, modelShowBubble);
        }
        // Done only on a full pass: the three click listeners are attached and icon2 gets outline
        // clipping.
        if ((dirtyFlags & 0x80L) != 0) {
            this.avatar.setOnClickListener(mCallback1);
            this.progressView.setOnClickListener(mCallback3);
            ViewBindingAdapters.setClipToOutline(this.icon2, true);
            this.icon3.setOnClickListener(mCallback2);
        }
        // Uses the same 0x99 mask under which buttonVisible was computed; outside it,
        // buttonVisible would still hold its false initial value.
        if (buttonDirty != 0) {
            this.button.setVisibility(ViewBindingAdapters.toVisibility(buttonVisible));
        }
        if ((dirtyFlags & 0x91L) != 0) {
            ViewBindingAdapters.setProgressVisibility(this.progressView, progressFavorite);
        }
        if ((dirtyFlags & 0xe1L) != 0) {
            ViewBindingAdapters.setProgressValue(this.progressView, modelBodyDeliveryStatus, modelUpBodyDeliveryStatus);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            // The image follows send completion under mask 0x89. Icon3 and icon4 follow it under
            // mask 0x99, so icon3 becomes clickable only after the send completes.
            ViewBindingAdapters.loadImageWithFallback(this.icon2, modelFullFilePath, modelThumbnailPath, modelSendComplete);
        }
        if ((dirtyFlags & 0x99L) != 0) {
            this.icon3.setVisibility(ViewBindingAdapters.toVisibility(modelSendComplete));
            this.icon4.setVisibility(ViewBindingAdapters.toVisibility(modelSendComplete));
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // Each case matches the id one ClickHandler got in the constructor: 3 is progressView, 1
        // is avatar and 2 is icon3. Model and presenter are read at click time; with no presenter
        // a click does nothing, while a null model is passed on.
        switch(sourceId) {
            case 3: {
                MessageTuple model = viewModel;
                boolean presenterJavaLangObjectNull = false;
                ChatViewModel presenter = ChatItemBinding7.this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.cancelFileTransfer(model);
                }
                break;
            }
            case 1: {
                MessageTuple model = viewModel;
                boolean presenterJavaLangObjectNull = false;
                ChatViewModel presenter = ChatItemBinding7.this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.openAuthorProfile(model);
                }
                break;
            }
            case 2: {
                MessageTuple model = viewModel;
                boolean presenterJavaLangObjectNull = false;
                ChatViewModel presenter = ChatItemBinding7.this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.showMessageDetail(model);
                }
                break;
            }
        }
    }
}
