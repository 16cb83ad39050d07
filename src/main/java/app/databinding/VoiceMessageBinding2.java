/*
 * Binds one voice-message row in a chat to a MessageTuple. The bubble background, status icon,
 * title, author label, play or pause icon, duration, time, caption and seek position all come from
 * the message; the author label also depends on the current user's contact. The message is
 * observed in slot 0 and the current user in slot 1. Each property change sets its own dirty bit,
 * so executeBindings calls only the needed getters and updates only the matching views. Clicks and
 * seek-bar moves return through numbered callbacks to onClick and onProgressChanged, which pass
 * the current message to the presenter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.joda.time.DateTime;

import com.syrano.nativechat.R;

import app.binding.ViewBindingAdapters;
import app.chat2.Contact;
import app.chat2.MessageTuple;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.base.BaseViewModel;
import chat2.ChatViewModel;

public class VoiceMessageBinding2 extends AudioPlayerBinding implements app.callback.ClickHandler.Listener, app.callback.ProgressCallbackImpl.ProgressCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids for two views located by id only, at indices 11 and 12 of the thirteen-entry
        // bindings array.
        sViewsWithIds.put(R.id.view, 11);
        sViewsWithIds.put(R.id.image_mic, 12);
    }
    // views
    private final ConstraintLayout mRoot;
    /**
     * Each listener carries a sequence number that comes back to this class: 2 for the play
     * button, 1 for the controls area and 3 for the seek bar.
     */
    private final View.OnClickListener mPlayClickListener;
    private final View.OnClickListener mDeleteClickListener;
    private final ViewBindingAdapters.SeekBarTouchListener mSeekBarListener;
    /**
     * Bits: 0x1 is a message set or whole-message change, 0x2 a current-user change, 0x4 the
     * presenter, 0x8 to 0x400 single message properties and 0x800 a full invalidation. 0x1000 and
     * 0x2000 are derived inside executeBindings.
     */
    private long mDirtyFlags = -1;

    public VoiceMessageBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private VoiceMessageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 for the message and 1 for the current user's contact.
        super(bindingComponent, root, 2,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
                (android.widget.ImageView) bindings[9],
                (android.widget.TextView) bindings[8],
                (android.widget.TextView) bindings[10],
                (android.widget.ImageView) bindings[12],
                (android.widget.ImageView) bindings[5],
                (android.widget.TextView) bindings[3],
                (com.vanniktech.emoji.EmojiTextView) bindings[4],
                (android.widget.SeekBar) bindings[6],
                (android.widget.TextView) bindings[7],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[2],
                (android.view.View) bindings[11]
        );
        this.rootLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.titleText.setTag(null);
        this.artistText.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.playButton.setTag(null);
        this.durationText.setTag(null);
        this.captionText.setTag(null);
        this.progressBar.setTag(null);
        this.currentTimeText.setTag(null);
        this.controls.setTag(null);
        setRootTag(root);
        // listeners
        mPlayClickListener = new app.callback.ClickHandler(this, 2);
        mDeleteClickListener = new app.callback.ClickHandler(this, 1);
        mSeekBarListener = new app.callback.ProgressCallbackImpl(this, 3);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x800 is in every view mask, so one pass after invalidation redraws all views and
            // installs the three listeners.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMessage((MessageTuple) object, fieldId);
            case 1:
                return onChangeAudioState((Contact) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMessage(MessageTuple Message, int fieldId) {
        // Each property id the message reports sets its own bit, which the masks of the dependent
        // views later match. Unknown ids return false and request no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 66) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 77) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 27) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 58) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAudioState(Contact AudioState, int fieldId) {
        // The current user's contact reports a whole-object change as id 0. Its bit reaches only
        // mask 0x803, the author check.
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
        long dirty = 0;
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        MessageTuple Message1 = playerModel;
        boolean messageShowBubble;
        DateTime messageCreatedTimestamp;
        java.lang.String messageBodyLabel;
        boolean messageBodyLabelJavaLangObjectNull;
        java.lang.String messageDurationText;
        boolean messagePlaying;
        boolean messageLoading;
        boolean messageIsDelivered;
        boolean messageIsEdited;
        int messageAudioProgress;
        boolean messageGroup;
        java.lang.Long messageAuthorId;
        java.lang.String messageCaption;

        // 0xffb is every bit except 0x4, so a presenter change alone reads nothing. Otherwise each
        // getter group below runs only when its own mask is dirty and the message is non-null, and
        // falls back to false, null or 0.
        if ((dirty & 0xffbL) != 0) {
            messageShowBubble = (dirty & 0x809L) != 0 && Message1 != null ? Message1.isShowBubble() : false;
            if ((dirty & 0x801L) != 0 && Message1 != null) {
                messageCreatedTimestamp = Message1.getSortTimestamp();
                messageDurationText = Message1.getDurationText();
            } else {
                messageCreatedTimestamp = null;
                messageDurationText = null;
            }
            // The title needs the body label or, when that is null, the preview text. The outcome
            // is kept as 0x2000 (label null) or 0x1000 (label present), so the preview getter is
            // called only when its text will be shown.
            if ((dirty & 0x901L) != 0) {
                if (Message1 != null) {
                    messageBodyLabel = Message1.getBodyLabel();
                } else {
                    messageBodyLabel = null;
                }
                messageBodyLabelJavaLangObjectNull = (messageBodyLabel) == (null);
                if ((dirty & 0x901L) != 0) {
                    // the preview text is only read when there is no body label
                    if (messageBodyLabelJavaLangObjectNull) {
                        dirty |= 0x2000L;
                    } else {
                        dirty |= 0x1000L;
                    }
                }
            } else {
                messageBodyLabel = null;
                messageBodyLabelJavaLangObjectNull = false;
            }
            if ((dirty & 0x861L) != 0 && Message1 != null) {
                messagePlaying = Message1.isPlaying();
                messageLoading = Message1.isLoading();
            } else {
                messagePlaying = false;
                messageLoading = false;
            }
            if ((dirty & 0xe01L) != 0 && Message1 != null) {
                messageIsDelivered = Message1.isDelivered();
                messageIsEdited = Message1.isEdited();
            } else {
                messageIsDelivered = false;
                messageIsEdited = false;
            }
            if ((dirty & 0x881L) != 0) {
                // safeUnbox turns a null progress, or a null message, into 0.
                messageAudioProgress = ViewDataBinding.safeUnbox(Message1 != null ? Message1.getAudioProgress() : null);
            } else {
                messageAudioProgress = 0;
            }
            if ((dirty & 0x803L) != 0 && Message1 != null) {
                messageGroup = Message1.isGroupMessage();
                messageAuthorId = Message1.getAuthorId();
            } else {
                messageGroup = false;
                messageAuthorId = null;
            }
            if ((dirty & 0x811L) != 0 && Message1 != null) {
                messageCaption = Message1.getCaption();
            } else {
                messageCaption = null;
            }
        } else {
            messageShowBubble = false;
            messageCreatedTimestamp = null;
            messageDurationText = null;
            messagePlaying = false;
            messageLoading = false;
            messageAuthorId = null;
            messageCaption = null;
            messageIsDelivered = false;
            messageIsEdited = false;
            messageBodyLabel = null;
            messageBodyLabelJavaLangObjectNull = false;
            messageAudioProgress = 0;
            messageGroup = false;
        }

        // The author id and group flag share mask 0x803 with the current-user bit, so a change to
        // the current user's contact recomputes the author check.
        long dirtyAuthor = dirty & 0x803L;
        // message.authorId == current user id
        boolean messageAuthIdAuId;
        if (dirtyAuthor != 0) {
            // The current user is looked up on each such pass and registered in slot 1, replacing
            // any earlier registration.
            Contact au = BaseViewModel.Companion.getCurrentUser();
            updateRegistration(1, au);
            java.lang.Long auId = au != null ? au.getContactId() : null;
            if (messageAuthorId != null) {
                // equals keeps a null current-user id from matching, and a null author id gives
                // false as well.
                messageAuthIdAuId = messageAuthorId.equals(auId);
            } else {
                messageAuthIdAuId = false;
            }
        } else {
            messageAuthIdAuId = false;
        }

        // message.bodyLabel ?: message.previewText
        java.lang.String messagePreviewTextMessagebodyLabel = (dirty & 0x2000L) != 0 && Message1 != null ? Message1.getPreviewText() : null;
        // Example: a null label set 0x2000 above, so the preview text was read and is kept here. A
        // present label set 0x1000 instead, so the preview getter was skipped and the label is
        // used.
        long dirtyTitle = dirty & 0x901L;
        if (dirtyTitle != 0) {
            if (!messageBodyLabelJavaLangObjectNull) {
                messagePreviewTextMessagebodyLabel = messageBodyLabel;
            }
        } else {
            messagePreviewTextMessagebodyLabel = null;
        }

        if ((dirty & 0x809L) != 0) {
            ViewBindingAdapters.setBubbleBackground(this.rootLayout, messageShowBubble, true);
        }
        if ((dirty & 0xe01L) != 0) {
            ViewBindingAdapters.setMessageStatusIcon(this.avatarImage, messageIsDelivered, messageIsEdited);
        }
        if (dirtyTitle != 0) {
            TextViewBindingAdapter.setText(this.titleText, messagePreviewTextMessagebodyLabel);
        }
        if (dirtyAuthor != 0) {
            // Receives whether the author is the current user and whether the message is a group
            // message.
            ViewBindingAdapters.setVisibilityByFlags(this.artistText, messageAuthIdAuId, messageGroup);
        }
        if ((dirty & 0x800L) != 0) {
            // The three listeners read playerModel and trackModel when they fire, so they only
            // need attaching on a full invalidation.
            this.playButton.setOnClickListener(mPlayClickListener);

            ViewBindingAdapters.setSeekBarListener(this.progressBar, mSeekBarListener);

            this.controls.setOnClickListener(mDeleteClickListener);
        }
        if ((dirty & 0x861L) != 0) {
            ViewBindingAdapters.setPlayPauseIcon(this.playButton, messagePlaying, messageLoading);
        }
        if ((dirty & 0x801L) != 0) {
            TextViewBindingAdapter.setText(this.durationText, messageDurationText);

            ViewBindingAdapters.setTimeText(this.currentTimeText, messageCreatedTimestamp);
        }
        if ((dirty & 0x811L) != 0) {
            TextViewBindingAdapter.setText(this.captionText, messageCaption);
        }
        if ((dirty & 0x881L) != 0) {
            // Progress is pushed to the seek bar when the message or its progress property (0x80)
            // changes.
            SeekBarBindingAdapter.setProgress(this.progressBar, messageAudioProgress);
        }
    }

    public void setMessage(MessageTuple Message) {
        // Registering before storing makes this message's property notices reach onChangeMessage.
        updateRegistration(0, Message);
        this.playerModel = Message;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    /**
     * trackModel is read only by the callbacks. Bit 0x4 lies outside the 0xffb mask, so this
     * redraws nothing.
     */
    public void setPresenter(ChatViewModel Presenter) {
        this.trackModel = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean variableSet = true;
        // Variable ids other than 46 and 80 are rejected with false.
        if (46 == variableId) {
            setMessage((MessageTuple) object);
        } else if (80 == variableId) {
            setPresenter((ChatViewModel) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Runs for the seek-bar listener; the sequence is not checked. Presenter and message must both
     * be non-null, and the seek is reported with the message's row id.
     */
    @Override
    public final void onProgressChanged(int sequence, android.widget.SeekBar seekBar) {
        // localize variables for thread safety
        // message != null
        boolean messageJavaLangObjectNull = false;
        // message
        MessageTuple message = playerModel;
        // trackModel
        ChatViewModel TrackModel = trackModel;
        // trackModel != null
        boolean trackModelJavaLangObjectNull = false;


        trackModelJavaLangObjectNull = (TrackModel) != (null);

        messageJavaLangObjectNull = (message) != (null);
        if (trackModelJavaLangObjectNull && messageJavaLangObjectNull) {
            TrackModel.onAudioSeek(seekBar, message.getMsgRowId());
        }
    }

    @Override
    public final void onClick(int sequence, android.view.View callbackArg_0) {
        switch (sequence) {
            // Controls area: passes the message to searchMessage even when it is null; only a null
            // presenter skips the call.
            case 1: {
                // localize variables for thread safety
                // message
                MessageTuple message = playerModel;
                // presenter
                ChatViewModel presenter = trackModel;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.searchMessage(message);
                }
                break;
            }
            // Play button: needs both presenter and message, then hands seekAudio the message's
            // row id.
            case 2: {
                // localize variables for thread safety
                // message
                MessageTuple message = playerModel;
                // presenter
                ChatViewModel presenter = trackModel;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // message != null
                boolean messageJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);

                messageJavaLangObjectNull = (message) != (null);
                if (presenterJavaLangObjectNull && messageJavaLangObjectNull) {

                    presenter.seekAudio(message.getMsgRowId());
                }
                break;
            }
        }
    }
}
