/*
 * Binds one voice message row: sender name and avatar, an optional forwarded-from line, a title
 * taken from the body label or the preview text, a delivery progress view, a play/pause button and
 * a seek bar, all read from a MessageTuple, with group layout taken from a ChatViewModel. Setters
 * and property notifications only set bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears the bits under the lock, derives extra branch bits from the values it reads,
 * and refreshes each view only when its mask overlaps them. Clicks and seek bar changes return
 * through onClick and onProgressChanged, which pass the current message to the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import at.grabner.circleprogress.CircleProgressView;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.callback.ProgressCallbackImpl;
import app.chat2.MessageTuple;
import chat2.ChatViewModel;

import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;

import org.joda.time.DateTime;

/**
 * Implements both listener interfaces so that the three click handlers and the seek bar callback
 * all call back into this object.
 */
public class VoiceMessageBinding3 extends MediaPlayerBinding2 implements ClickHandler.Listener, ProgressCallbackImpl.ProgressCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only the image_mic view is found by id and fills slot 12; the other slots come from
        // tagged views.
        viewsWithIds.put(R.id.image_mic, 12);
    }

    public VoiceMessageBinding3(DataBindingComponent bindingComponent, View root) {
        // There are thirteen slots: slot 0 is the root and slots 1 to 12 are the views unpacked by
        // index below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }

    private VoiceMessageBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, matching the single local field id 0 handled in onFieldChange.
        super(bindingComponent, root, 1,
                (TextView) bindings[3],
                (AvatarView) bindings[1],
                (ConstraintLayout) bindings[2],
                (ImageButton) bindings[9],
                (CircleProgressView) bindings[8],
                (TextView) bindings[11],
                (TextView) bindings[5],
                (ImageView) bindings[4],
                (ImageView) bindings[12],
                (ImageView) bindings[7],
                (TextView) bindings[10],
                (SeekBar) bindings[6]);
        this.timeText.setTag(null);
        this.avatar.setTag(null);
        this.container.setTag(null);
        this.playButton.setTag(null);
        this.progressView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.prevIcon.setTag(null);
        this.nextIcon.setTag(null);
        this.durationText.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback119 = new ClickHandler(this, 4);
        mCallback116 = new ClickHandler(this, 1);
        mCallback118 = new ProgressCallbackImpl(this, 2);
        // Ids 1, 3 and 4 are the sourceId values onClick switches on (avatar, play button,
        // progress view); the seek bar callback built with id 2 reports through onProgressChanged
        // instead.
        mCallback117 = new ClickHandler(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x800 is in every mask executeBindings tests, so a full invalidation
                // refreshes every view and is the only path that attaches the listeners.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings, so only this object's bits decide the answer.
            return mDirtyFlags != 0;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than the two known variables return false and change nothing.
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
        // Slot 0 registration routes later property notifications from the message to
        // onFieldChange as local field id 0.
        updateRegistration(0, VoiceMessage);
        this.trackModel = VoiceMessage;
        synchronized(this) {
            // Bit 0x1 is in every message mask, so a new message rebinds all views derived from
            // it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setPlaybackController(@Nullable ChatViewModel PlaybackController) {
        // The view model is not observed; bit 0x2 lies only in mask 0x807, so this setter
        // refreshes just the name visibility and the avatar visibility.
        this.playerModel = PlaybackController;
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
                return onChangeVoiceMessage((MessageTuple) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVoiceMessage(MessageTuple VoiceMessage, int fieldId) {
        // Each known field id maps to its own bit, so one property change rebinds only the views
        // that depend on it; unknown ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Field 66 sets 0x4, which lies in 0x807 and 0x805: visibility and bubble background.
        if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Field 4 sets 0x8, which only mask 0x809 covers: the seek bar progress.
        if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Field 3 sets two bits: 0x10 updates the seek bar's enabled state under 0x811, and 0x20
        // refreshes the play/pause icon under 0x861, rereading isSendComplete under 0x961.
        if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x30L;
            }
            return true;
        }
        // Field 27 sets 0x40, which reaches 0x861, 0x961 and 0x941: the icon and the play button
        // visibility.
        if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Field 9 sets 0x80, which reaches only 0xa81, the delivery progress value.
        if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Field 28 sets 0x100, which reaches 0x961, 0x941 and 0x901: play button visibility and
        // progress view visibility.
        if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Field 76 sets 0x200, which also reaches only 0xa81.
        if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Field 5 sets 0x400, which reaches only 0xc01, the title text.
        if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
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
            // Copying and clearing under the lock means bits set during this pass schedule another
            // pass rather than being dropped.
            mDirtyFlags = 0;
        }
        // Both variables are read once so the pass works on one consistent pair.
        MessageTuple trackModel = VoiceMessageBinding3.this.trackModel;
        ChatViewModel playerModel = VoiceMessageBinding3.this.playerModel;
        boolean showBubble = false;
        int upBodyDeliveryStatus = 0;
        int bodyDeliveryStatus = 0;
        boolean hasAvatarBadge = false;
        String forwardedFromText = null;
        boolean bodyLabelMissing = false;
        boolean isFavorite = false;
        DateTime trackModelCreatedTimestamp = null;
        String trackModelMsgAuthorPicture = null;
        String authorName = null;
        boolean isPlaying = false;
        boolean seekEnabled = false;
        int playbackProgress = 0;
        String trackModelBodyLabel = null;
        boolean isSendComplete = false;
        boolean trackModelForward = false;

        // 0xfff spans every bit a setter, notification or invalidateAll can set; inside it each
        // getter runs only when its own mask overlaps, and a null message leaves the defaults.
        if ((dirtyFlags & 0xfffL) != 0) {
            if ((dirtyFlags & 0x807L) != 0 && trackModel != null) {
                showBubble = trackModel.isShowBubble();
            }
            if ((dirtyFlags & 0xa81L) != 0 && trackModel != null) {
                upBodyDeliveryStatus = trackModel.getUpBodyDeliveryStatus();
                bodyDeliveryStatus = trackModel.getBodyDeliveryStatus();
            }
            if ((dirtyFlags & 0x801L) != 0) {
                String forwardedFrom = null;
                if (trackModel != null) {
                    trackModelCreatedTimestamp = trackModel.getSortTimestamp();
                    trackModelMsgAuthorPicture = trackModel.getMsgAuthorPicture();
                    authorName = trackModel.getAuthorName();
                    forwardedFrom = trackModel.getForwardedFrom();
                    trackModelForward = trackModel.isForward();
                    hasAvatarBadge = trackModel.hasAvatarBadge();
                }
                // The string resource is formatted even when the message is null, with
                // forwardedFrom passed as null.
                forwardedFromText = subtitleText.getResources().getString(R.string.forwarded_from, forwardedFrom);
            }
            if ((dirtyFlags & 0x811L) != 0 && trackModel != null) {
                // seekEnabled is taken from isPlaying, so the seek bar is enabled only while the
                // message reports playing.
                seekEnabled = trackModel.isPlaying();
            }
            if ((dirtyFlags & 0xc01L) != 0) {
                if (trackModel != null) {
                    trackModelBodyLabel = trackModel.getBodyLabel();
                }
                // A null label sets 0x20000 so getPreviewText is fetched below; a present label
                // sets 0x10000, which nothing later reads.
                bodyLabelMissing = trackModelBodyLabel == null;
                if ((dirtyFlags & 0xc01L) != 0) {
                    if (bodyLabelMissing) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
            if ((dirtyFlags & 0x861L) != 0 && trackModel != null) {
                isPlaying = trackModel.isPlaying();
            }
            if ((dirtyFlags & 0x809L) != 0) {
                // safeUnbox turns a null progress, or a null message, into 0.
                playbackProgress = ViewDataBinding.safeUnbox(trackModel != null ? trackModel.getPlaybackProgress() : null);
            }
            if ((dirtyFlags & 0x961L) != 0) {
                if (trackModel != null) {
                    isSendComplete = trackModel.isSendComplete();
                }
                // The inner mask leaves out 0x20, so a change of only that bit rereads
                // isSendComplete for the icon without recomputing the transfer branch.
                if ((dirtyFlags & 0x941L) != 0) {
                    if (isSendComplete) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
            if ((dirtyFlags & 0x901L) != 0 && trackModel != null) {
                isFavorite = trackModel.isFavorite();
            }
        }
        boolean hasGroup = false;
        if ((dirtyFlags & 0x807L) != 0) {
            if (playerModel != null) {
                hasGroup = playerModel.hasGroup();
            }
            if ((dirtyFlags & 0x807L) != 0) {
                // Bits 0x8000 or 0x4000 record which way hasGroup went; no later test reads them.
                dirtyFlags |= hasGroup ? 0x8000L : 0x4000L;
            }
        }
        boolean groupBubble = false;
        if ((dirtyFlags & 0x807L) != 0) {
            groupBubble = hasGroup ? showBubble : false;
        }
        boolean transferDone = false;
        // isTransferDone is asked only when isSendComplete was true, which set 0x80000.
        if ((dirtyFlags & 0x80000L) != 0 && trackModel != null) {
            transferDone = trackModel.isTransferDone();
        }
        String previewText = (dirtyFlags & 0x20000L) != 0 && trackModel != null ? trackModel.getPreviewText() : null;
        // Example: a label of Voice gives the title Voice, while a null label gives
        // getPreviewText(); when mask 0xc01 is clean the title is not touched.
        String source = (dirtyFlags & 0xc01L) != 0 ? (!bodyLabelMissing ? trackModelBodyLabel : previewText) : null;
        if ((dirtyFlags & 0x941L) != 0) {
            // An unfinished send forces transferDone to false, so 0x1000 is set and showProgress
            // comes from isFavorite() below.
            if (!isSendComplete) {
                transferDone = false;
            }
            if ((dirtyFlags & 0x941L) != 0) {
                if (transferDone) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        else {
            // With the transfer mask clean, transferDone feeds no view update in this pass.
            transferDone = false;
        }
        // Example: send not complete gives 0x1000 and showProgress = isFavorite(); send complete
        // with transfer done gives 0x2000, so showProgress keeps the isFavorite value read under
        // 0x901, or false if that mask was clean.
        boolean showProgress = (dirtyFlags & 0x1000L) != 0 && trackModel != null ? trackModel.isFavorite() : isFavorite;
        long playButtonFlags = dirtyFlags & 0x941L;
        // the play button is shown only while neither the finished transfer nor the progress view is shown
        boolean playButtonVisible = playButtonFlags != 0 ? !(transferDone || showProgress) : false;

        if ((dirtyFlags & 0x801L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, authorName);
            ViewBindingAdapters.setColorFromHash(this.timeText, authorName);
            ViewBindingAdapters.setAvatar(this.avatar, authorName, trackModelMsgAuthorPicture, hasAvatarBadge);
            ViewBindingAdapters.setOptionalText(this.subtitleText, forwardedFromText);
            // The same forward flag drives both the forwarded-from line and the visibility of
            // prevIcon.
            ViewBindingAdapters.setVisibilityGone(this.subtitleText, trackModelForward);
            ViewBindingAdapters.setVisibilityGone(this.prevIcon, trackModelForward);
            ViewBindingAdapters.setTimeText(this.durationText, trackModelCreatedTimestamp);
        }
        if ((dirtyFlags & 0x807L) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.timeText, groupBubble);
            ViewBindingAdapters.setAvatarVisibility(this.avatar, hasGroup, showBubble);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // Each listener reads the current fields when it fires, so setters never need to
            // attach them again.
            this.avatar.setOnClickListener(mCallback116);
            this.progressView.setOnClickListener(mCallback119);
            this.playButton.setOnClickListener(mCallback117);
            ViewBindingAdapters.setSeekBarListener(this.seekBar, mCallback118);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            ViewBindingAdapters.setBubbleBackground(this.container, showBubble, false);
        }
        if (playButtonFlags != 0) {
            // Applied only when 0x941 is dirty, so the false default of playButtonVisible is never
            // pushed on unrelated passes.
            this.playButton.setVisibility(ViewBindingAdapters.toVisibility(playButtonVisible));
        }
        if ((dirtyFlags & 0x901L) != 0) {
            ViewBindingAdapters.setProgressVisibility(this.progressView, showProgress);
        }
        if ((dirtyFlags & 0xa81L) != 0) {
            // Both statuses are read under the same mask 0xa81, so the pair is passed together.
            ViewBindingAdapters.setProgressValue(this.progressView, bodyDeliveryStatus, upBodyDeliveryStatus);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, source);
        }
        if ((dirtyFlags & 0x861L) != 0) {
            // isSendComplete is current here because every bit of 0x861 is also in 0x961, where it
            // is read.
            ViewBindingAdapters.setPlayPauseIcon(this.playButton, isPlaying, isSendComplete);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            SeekBarBindingAdapter.setProgress(this.seekBar, playbackProgress);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            this.seekBar.setEnabled(seekEnabled);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // The source id is the one each ClickHandler was built with: 1 is the avatar, 4 the
        // progress view and 3 the play button.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // voiceMessage
                MessageTuple trackModel = VoiceMessageBinding3.this.trackModel;
                // playbackController
                ChatViewModel playerModel = VoiceMessageBinding3.this.playerModel;
                // playbackController != null
                boolean playerModelJavaLangObjectNull = (playerModel) != (null);
                if (playerModelJavaLangObjectNull) {
                    playerModel.openAuthorProfile(trackModel);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // voiceMessage
                MessageTuple trackModel = VoiceMessageBinding3.this.trackModel;
                // playbackController
                ChatViewModel playerModel = VoiceMessageBinding3.this.playerModel;
                // playbackController != null
                boolean playerModelJavaLangObjectNull = (playerModel) != (null);
                if (playerModelJavaLangObjectNull) {
                    // The message may be null here; only a missing view model skips the call.
                    playerModel.cancelFileTransfer(trackModel);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // voiceMessage
                MessageTuple trackModel = VoiceMessageBinding3.this.trackModel;
                // playbackController
                ChatViewModel playerModel = VoiceMessageBinding3.this.playerModel;
                // playbackController != null
                boolean playerModelJavaLangObjectNull = (playerModel) != (null);
                // voiceMessage != null
                boolean trackModelJavaLangObjectNull = (trackModel) != (null);
                // Both variables must be present because the call passes the message's row id, not
                // the message itself.
                if (playerModelJavaLangObjectNull && trackModelJavaLangObjectNull) {
                    playerModel.seekAudio(trackModel.getMsgRowId());
                }
                break;
            }
        }
    }

    /**
     * Reached through the seek bar callback built with id 2; it forwards the SeekBar and the
     * current message's row id, and does nothing if either variable is null.
     */
    @Override
    public final void onProgressChanged(int callbackArg_0, SeekBar callbackArg_1) {
        // localize variables for thread safety
        // voiceMessage
        MessageTuple trackModel = VoiceMessageBinding3.this.trackModel;
        // playbackController
        ChatViewModel playerModel = VoiceMessageBinding3.this.playerModel;
        // playbackController != null
        boolean playerModelJavaLangObjectNull = (playerModel) != (null);
        // voiceMessage != null
        boolean trackModelJavaLangObjectNull = (trackModel) != (null);
        if (playerModelJavaLangObjectNull && trackModelJavaLangObjectNull) {
            playerModel.onAudioSeek(callbackArg_1, trackModel.getMsgRowId());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    private final ConstraintLayout root;
    // callbacks
    private final ViewBindingAdapters.SeekBarTouchListener mCallback118;
    private final View.OnClickListener mCallback116;
    private final View.OnClickListener mCallback119;
    private final View.OnClickListener mCallback117;
}
