/*
 * Binds one chat message row: it fills the sender name, avatar, time and a body preview from a
 * MessageTuple, and gives the message and a ChatViewModel to an included preview layout. The two
 * setters and onFieldChange only record bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the object lock, and it updates only the views whose
 * mask overlaps them. For a forwarded message the preview uses the upBody getters instead of the
 * body getters. Clicks on the avatar and on the action button come back through onClick, which
 * passes the current message to the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.chat2.MessageTuple;
import chat2.ChatViewModel;

import org.joda.time.DateTime;

/**
 * Implements ClickHandler.Listener so that both click handlers call back into onClick with the id
 * each was built with.
 */
public class MessageBodyBinding extends ProfileHeaderBinding2 implements ClickHandler.Listener {
    /**
     * There are ten binding slots; view slot 2 holds the included layout, which fills slot 9 and
     * is inflated from up_body_incoming_preview.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray viewsWithIds;

    static {
        includes.setIncludes(2,
                new String[]{"up_body_incoming_preview"},
                new int[]{9},
                new int[]{R.layout.up_body_incoming_preview});
        // No view is found by id; the slots come from tagged views and the include.
        viewsWithIds = null;
    }

    public MessageBodyBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns the slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private MessageBodyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching local field ids 0 and 1 in
        // onFieldChange; slot 0 is the root view and slot 9 the included binding.
        super(bindingComponent, root, 2,
                (TextView) bindings[3],
                (AvatarView) bindings[1],
                (ConstraintLayout) bindings[2],
                (AvatarView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[8],
                (IncomingPreviewBinding) bindings[9],
                (MaterialButton) bindings[7]);
        // Each tag used to locate a view is cleared once the view is held in a field.
        this.nameText.setTag(null);
        this.avatar.setTag(null);
        this.container.setTag(null);
        this.statusAvatar.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.infoText.setTag(null);
        this.detailText.setTag(null);
        this.countText.setTag(null);
        // Makes the included binding a child of this one; its pending work is flushed by
        // executeBindingsOn at the end of each pass.
        setContainedBinding(this.actionBar);
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new ClickHandler(this, 1);
        // Together with the handler above, ids 1 and 2 are the sourceId values onClick switches
        // on; executeBindings attaches 1 to the avatar and 2 to the action button.
        mCallback46 = new ClickHandler(this, 2);
        // Runs a full first bind, replacing the all-ones starting value of mDirtyFlags with the
        // single invalidate bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is in every mask executeBindings tests (0x1d, 0x11, 0x19, 0x14 and
                // 0x10), so a full invalidation refreshes every view and is the only path that
                // attaches the click listeners.
                mDirtyFlags = 0x10L;
        }
        // The included binding keeps its own dirty state, so it has to be invalidated separately.
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included layout also counts, so a caller that waits for pending
        // bindings waits for both.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell that the variable does not belong to
        // this layout.
        if (46 == variableId) {
            setVoiceMessage((MessageTuple) variable);
        }
        else if (80 == variableId) {
            setPlaybackController((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVoiceMessage(@Nullable MessageTuple VoiceMessage) {
        // Registration slot 0 routes later property notifications from the message to
        // onFieldChange as local field id 0.
        updateRegistration(0, VoiceMessage);
        this.trackModel = VoiceMessage;
        synchronized(this) {
            // Bit 0x1 is in masks 0x1d, 0x11 and 0x19, so a new message rebinds the text, avatars,
            // visibility and bubble.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setPlaybackController(@Nullable ChatViewModel PlaybackController) {
        // The view model is not registered for observation, so changes inside it reach the views
        // only when this setter is called again.
        this.userModel = PlaybackController;
        synchronized(this) {
            // Bit 0x4 reaches only masks 0x1d and 0x14: name and avatar visibility and the
            // included binding's view model, not the text or bubble background.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Returning true marks the change as recorded so that a rebind follows.
                return onChangeVoiceMessage((MessageTuple) object, fieldId);
            case 1 :
                return onIncludedChange((IncomingPreviewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVoiceMessage(MessageTuple VoiceMessage, int fieldId) {
        // Field id 0 means the whole object changed, so it is handled like a new message.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Field 66 sets 0x8, which lies only in masks 0x1d and 0x19, so it refreshes visibility
        // and bubble background and leaves the name, preview and time as they are.
        if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onIncludedChange(IncomingPreviewBinding ActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is in none of the masks executeBindings tests; the included layout's
                    // own updates are applied by executeBindingsOn.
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
            // Copying and clearing under the lock means a change recorded during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read into locals once, so the whole pass works on one consistent pair
        // even if a setter runs meanwhile.
        MessageTuple trackModel = MessageBodyBinding.this.trackModel;
        ChatViewModel playerModel = userModel;
        boolean showBubble = false;
        boolean hasGroup = false;
        boolean hasAvatarBadge = false;
        boolean isForward = false;
        DateTime trackModelCreatedTimestamp = null;
        String trackModelMsgAuthorPicture = null;
        String authorName = null;

        if ((dirtyFlags & 0x1dL) != 0) {
            if (trackModel != null) {
                showBubble = trackModel.isShowBubble();
            }
            if (playerModel != null) {
                hasGroup = playerModel.hasGroup();
            }
            if ((dirtyFlags & 0x1dL) != 0) {
                // Bits 0x100 or 0x80 record which way hasGroup went; no later test in this method
                // reads them.
                dirtyFlags |= hasGroup ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (trackModel != null) {
                    trackModelCreatedTimestamp = trackModel.getSortTimestamp();
                    trackModelMsgAuthorPicture = trackModel.getMsgAuthorPicture();
                    hasAvatarBadge = trackModel.hasAvatarBadge();
                    authorName = trackModel.getAuthorName();
                    isForward = trackModel.isForward();
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    // The forward flag picks which getters run below: 0x40, 0x400 and 0x1000 fetch
                    // the upBody values, and 0x20, 0x200 and 0x800 fetch the body values, so only
                    // one of the two sets is read.
                    if (isForward) {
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
            }
        }
        // Example: for a forwarded message 0x200 stays clear, so bodyAuthorName stays null and
        // getUpBodyAuthorName supplies the preview name instead.
        String bodyAuthorName = (dirtyFlags & 0x200L) != 0 && trackModel != null ? trackModel.getBodyAuthorName() : null;
        long visibilityFlags = dirtyFlags & 0x1dL;
        // groupBubble is true only when the view model reports a group and the message shows a
        // bubble; a null view model or message gives false.
        boolean groupBubble = visibilityFlags != 0 ? hasGroup ? showBubble : false : false;
        String upBodyAuthorName = (dirtyFlags & 0x400L) != 0 && trackModel != null ? trackModel.getUpBodyAuthorName() : null;
        String bodyAuthorPicture = (dirtyFlags & 0x20L) != 0 && trackModel != null ? trackModel.getBodyAuthorPicture() : null;
        String bodyText = (dirtyFlags & 0x800L) != 0 && trackModel != null ? trackModel.getBodyText() : null;
        String upBodyAuthorPicture = (dirtyFlags & 0x40L) != 0 && trackModel != null ? trackModel.getUpBodyAuthorPicture() : null;
        String upBodyText = (dirtyFlags & 0x1000L) != 0 && trackModel != null ? trackModel.getUpBodyText() : null;
        long messageFlags = dirtyFlags & 0x11L;
        String previewText = null;
        String previewPicture = null;
        String previewName = null;
        // a forwarded message previews the original body instead of its own
        if (messageFlags != 0) {
            previewText = isForward ? upBodyText : bodyText;
            previewPicture = isForward ? upBodyAuthorPicture : bodyAuthorPicture;
            previewName = isForward ? upBodyAuthorName : bodyAuthorName;
        }
        if (messageFlags != 0) {
            TextViewBindingAdapter.setText(this.nameText, authorName);
            ViewBindingAdapters.setColorFromHash(this.nameText, authorName);
            // The sender avatar receives the badge flag, while the preview avatar below passes
            // null for it.
            ViewBindingAdapters.setAvatar(this.avatar, authorName, trackModelMsgAuthorPicture, hasAvatarBadge);
            ViewBindingAdapters.setAvatar(this.statusAvatar, previewName, previewPicture, null);
            TextViewBindingAdapter.setText(this.infoText, previewName);
            TextViewBindingAdapter.setText(this.detailText, previewText);
            ViewBindingAdapters.setTimeText(this.countText, trackModelCreatedTimestamp);
            // The included layout gets the message whenever the message bits are dirty; its view
            // model is set separately under mask 0x14.
            this.actionBar.setMessage(trackModel);
        }
        if (visibilityFlags != 0) {
            ViewBindingAdapters.setVisibilityGone(this.nameText, groupBubble);
            ViewBindingAdapters.setAvatarVisibility(this.avatar, hasGroup, showBubble);
        }
        // Listeners read the current fields when they fire, so later setter calls do not need to
        // attach them again.
        if ((dirtyFlags & 0x10L) != 0) {
            this.avatar.setOnClickListener(mCallback45);
            this.actionButton.setOnClickListener(mCallback46);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // showBubble was computed under 0x1d, which contains every bit of 0x19, so its value
            // is current here.
            ViewBindingAdapters.setBubbleBackground(this.container, showBubble, false);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.actionBar.setViewModel(playerModel);
        }
        // Runs the included binding's pending updates after its message and view model have been
        // handed over above.
        executeBindingsOn(this.actionBar);
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // The source id is the one each ClickHandler was built with: 2 is the action button and 1
        // is the avatar.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // voiceMessage
                MessageTuple trackModel = MessageBodyBinding.this.trackModel;
                // playbackController
                ChatViewModel playerModel = userModel;
                // playbackController != null
                boolean playerModelJavaLangObjectNull = (playerModel) != (null);
                if (playerModelJavaLangObjectNull) {
                    // The message may be null here; only a missing view model skips the call.
                    playerModel.openProfile(trackModel);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // voiceMessage
                MessageTuple trackModel = MessageBodyBinding.this.trackModel;
                // playbackController
                ChatViewModel playerModel = userModel;
                // playbackController != null
                boolean playerModelJavaLangObjectNull = (playerModel) != (null);
                if (playerModelJavaLangObjectNull) {
                    playerModel.openAuthorProfile(trackModel);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    private final ConstraintLayout root;
    // callbacks
    private final View.OnClickListener mCallback45;
    private final View.OnClickListener mCallback46;

}
