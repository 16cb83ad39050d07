/*
 * Binds an outgoing voice message row to a MessageTuple message and a ChatViewModel. It sets the
 * bubble background, status icon, title, play button, seek bar and time, and hands the message and
 * view model down to the included ReplyBinding seekHandler. Setters and three observed sources
 * (the message, the current contact and seekHandler) only OR bits into mDirtyFlags.
 * executeBindings takes and clears those bits, refreshes the views whose masks overlap, then runs
 * seekHandler's pending work through executeBindingsOn. Play clicks and seek bar changes reach the
 * view model keyed by the message row id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.base.BaseViewModel;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.callback.ProgressCallbackImpl;
import app.chat2.Contact;
import app.chat2.MessageTuple;
import chat2.ChatViewModel;
import org.joda.time.DateTime;

public class OutgoingVoiceBinding extends AudioPlayerBinding2 implements ProgressCallbackImpl.ProgressCallback, ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * INCLUDES says the view in slot 1 embeds up_body_outgoing_preview, whose binding fills slot 8
     * of a 10-slot array. image_mic is found by id alone and goes to slot 9.
     */
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(10);
        INCLUDES.setIncludes(
            1,
            new String[] {"up_body_outgoing_preview"},
            new int[] {8},
            new int[] {com.syrano.nativechat.R.layout.up_body_outgoing_preview});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.syrano.nativechat.R.id.image_mic, 9);
    }
    // views
    private final ConstraintLayout mboundView0;
    // listeners
    private final ViewBindingAdapters.SeekBarTouchListener mListener;
    private final View.OnClickListener mCallback1;
    // variables
    private long mDirtyFlags = -1L;

    public OutgoingVoiceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
    }

    private OutgoingVoiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed objects: local id 0 is the message, 1 the current contact, 2
        // seekHandler.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (app.databinding.ReplyBinding) bindings[8]
            );
        this.playerLayout.setTag(null);
        this.coverImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playButton.setTag(null);
        this.seekBar.setTag(null);
        this.durationText.setTag(null);
        // Ties seekHandler to this binding so it is executed and invalidated along with it.
        setContainedBinding(this.seekHandler);
        setRootTag(root);
        // listeners
        mListener = new ProgressCallbackImpl(this, 2);
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        // Also invalidates the included binding so a full refresh reaches its views;
        // hasPendingBindings likewise reports work pending in either binding.
        seekHandler.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (seekHandler.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId
        , Object object
        , int fieldId
    ) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((MessageTuple) object, fieldId);
            case 1 :
                return onChangeAudio((Contact) object, fieldId);
            case 2 :
                return onChangeSender((ReplyBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each observed field id sets its own bit, and field id 0 sets 0x1, which every message mask
     * includes. Example: field id 4 sets 0x80, which only the 0x881 mask has, so only the seek bar
     * progress is set again.
     */
    private boolean onChangeMessage(MessageTuple Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 1 is the current contact registered in executeBindings; its field-0 notification
     * sets 0x2 so the ownership check runs again.
     */
    private boolean onChangeAudio(Contact Audio, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSender(ReplyBinding Sender, int fieldId) {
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
            // Snapshot and clear under the setters' lock, so bits set during this pass lead to
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageTuple message = this.message;
        ChatViewModel audioViewModel = this.playerState;
        boolean showBubble;
        DateTime createdTimestamp;
        String previewText;
        boolean previewTextIsNull;
        boolean playing;
        boolean fileAvailable;
        boolean delivered;
        boolean read;
        int progress;
        boolean hasSideAuthor;
        Long sideAuthorId;
        // 0xff3 leaves out 0x4 and 0x8, because a seekHandler change or a new view model needs no
        // value from the message.
        if ((0xff3L & dirtyFlags) != 0) {
            // 0x811 feeds the bubble background. 0x801 feeds the time text and the message handed
            // to seekHandler.
            showBubble = (dirtyFlags & 0x811L) != 0 && message != null ? message.isShowBubble() : false;
            createdTimestamp = (dirtyFlags & 0x801L) != 0 && message != null ? message.getSortTimestamp() : null;
            // Bit 0x100 (field id 5) joins item-set and full refresh here. Whether previewText is
            // null is recorded in the local-only bits 0x2000 and 0x1000, which lie above every
            // stored bit, to pick the label below.
            long previewFlags = dirtyFlags & 0x901L;
            if (previewFlags != 0) {
                if (message != null) {
                    previewText = message.getPreviewText();
                } else {
                    previewText = null;
                }
                previewTextIsNull = previewText == null;
                if (previewFlags != 0) {
                    if (previewTextIsNull) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            } else {
                previewText = null;
                previewTextIsNull = false;
            }
            if ((dirtyFlags & 0x861L) != 0 && message != null) {
                playing = message.isPlaying();
                fileAvailable = message.isFileAvailable();
            } else {
                playing = false;
                fileAvailable = false;
            }
            // 0xe01 means full refresh, field bits 0x200 or 0x400, or message set; delivered and
            // read always reach setMessageStatusIcon together.
            if ((dirtyFlags & 0xe01L) != 0 && message != null) {
                delivered = message.isDelivered();
                read = message.isRead();
            } else {
                delivered = false;
                read = false;
            }
            if ((dirtyFlags & 0x881L) != 0) {
                // safeUnbox turns a null code, including the one used for a null message, into 0,
                // so the seek bar falls back to 0.
                progress = safeUnbox(message != null ? message.getBodyErrorCode() : null);
            } else {
                progress = 0;
            }
            if ((dirtyFlags & 0x803L) != 0 && message != null) {
                hasSideAuthor = message.hasSideAuthor();
                sideAuthorId = message.getSideAuthorId();
            } else {
                sideAuthorId = null;
                hasSideAuthor = false;
            }
        } else {
            showBubble = false;
            createdTimestamp = null;
            playing = false;
            sideAuthorId = null;
            delivered = false;
            read = false;
            previewText = null;
            previewTextIsNull = false;
            fileAvailable = false;
            progress = 0;
            hasSideAuthor = false;
        }
        long ownerFlags = dirtyFlags & 0x803L;
        boolean isOwnMessage;
        if (ownerFlags != 0) {
            // The current contact is fetched on each ownership pass and registered under local id
            // 1, replacing the earlier registration. isOwnMessage needs a non-null sideAuthorId
            // equal to the contact id. Example: sideAuthorId 7 with contact id 7 gives true, while
            // no current contact makes the id null and gives false.
            Contact currentContact = BaseViewModel.Companion.getCurrentContact();
            updateRegistration(1, currentContact);
            Long currentContactId = currentContact != null ? currentContact.getContactId() : null;
            if (sideAuthorId != null) {
                isOwnMessage = sideAuthorId.equals(currentContactId);
            } else {
                isOwnMessage = false;
            }
        } else {
            isOwnMessage = false;
        }
        long viewModelFlags = 0x808L & dirtyFlags;
        // the body label is shown when there is no preview text
        String label = (dirtyFlags & 0x2000L) != 0 && message != null ? message.getBodyLabel() : null;
        // Preview text wins when it is non-null. Example: previewText "Hi" sets 0x1000,
        // getBodyLabel is never called and the title shows "Hi". A null previewText sets 0x2000,
        // so the title shows getBodyLabel.
        long labelFlags = dirtyFlags & 0x901L;
        if (labelFlags != 0) {
            if (!previewTextIsNull) {
                label = previewText;
            }
        } else {
            label = null;
        }
        if ((dirtyFlags & 0x811L) != 0) {
            ViewBindingAdapters.setBubbleBackground(this.playerLayout, showBubble, true);
        }
        if ((0xe01L & dirtyFlags) != 0) {
            ViewBindingAdapters.setMessageStatusIcon(this.coverImage, delivered, read);
        }
        if (labelFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, label);
        }
        if (ownerFlags != 0) {
            ViewBindingAdapters.setVisibilityByFlags(this.subtitleText, isOwnMessage, hasSideAuthor);
        }
        // Full refresh only, so the play click listener and the seek bar listener are attached
        // once, not on every message change.
        if ((0x800L & dirtyFlags) != 0) {
            this.playButton.setOnClickListener(mCallback1);
            ViewBindingAdapters.setSeekBarListener(this.seekBar, mListener);
        }
        if ((0x861L & dirtyFlags) != 0) {
            ViewBindingAdapters.setPlayPauseIcon(this.playButton, playing, fileAvailable);
        }
        if ((0x881L & dirtyFlags) != 0) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, progress);
        }
        // seekHandler receives the message through setContact here and the view model through
        // setListener when 0x8 is set. executeBindingsOn then applies both within this same pass.
        if ((dirtyFlags & 0x801L) != 0) {
            ViewBindingAdapters.setTimeText(this.durationText, createdTimestamp);
            this.seekHandler.setContact(message);
        }
        if (viewModelFlags != 0) {
            this.seekHandler.setListener(audioViewModel);
        }
        executeBindingsOn(seekHandler);
    }

    /**
     * Registers the message under local id 0 so its field notifications reach onChangeMessage,
     * replacing any earlier registration.
     */
    public void setMessage(MessageTuple Message) {
        updateRegistration(0, Message);
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    /**
     * The view model is not registered for notifications; it is only stored and passed to
     * seekHandler on the next pass.
     */
    public void setAudioViewModel(ChatViewModel AudioViewModel) {
        this.playerState = AudioViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 46 is the message and 80 the view model, as notified by the setters; any other id
        // returns false.
        if (46 == variableId) {
            setMessage((MessageTuple) variable);
        }
        else if (80 == variableId) {
            setAudioViewModel((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onProgressChanged(int num, SeekBar seekBar) {
        // localize variables for thread safety
        ChatViewModel audioViewModel = this.playerState;
        boolean audioViewModelJavaLangObjectNull = false;
        MessageTuple message = this.message;
        boolean messageJavaLangObjectNull = false;

        // If either the view model or the message is null, the seek change is dropped. Otherwise
        // the view model gets the SeekBar itself plus the message row id.
        audioViewModelJavaLangObjectNull = (audioViewModel) != (null);
        messageJavaLangObjectNull = (message) != (null);
        if ((audioViewModelJavaLangObjectNull) && (messageJavaLangObjectNull)) {
            audioViewModel.onSeekBarChanged(seekBar, message.getMsgRowId());
        }
    }
    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
        // localize variables for thread safety
        ChatViewModel audioViewModel = this.playerState;
        boolean audioViewModelJavaLangObjectNull = false;
        MessageTuple message = this.message;
        boolean messageJavaLangObjectNull = false;

        // callbackArg_0 is not checked because the play button has the only ClickHandler here; the
        // same null rule as onProgressChanged applies.
        audioViewModelJavaLangObjectNull = (audioViewModel) != (null);
        messageJavaLangObjectNull = (message) != (null);
        if ((audioViewModelJavaLangObjectNull) && (messageJavaLangObjectNull)) {
            audioViewModel.onPlayClicked(message.getMsgRowId());
        }
    }
}
