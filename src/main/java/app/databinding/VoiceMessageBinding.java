/*
 * Binds one voice message, a MessageTuple, and a ChatViewModel to an audio row: author title and
 * avatar, bubble, play button, circular progress, label text, play/pause cover, seek bar and an
 * included preview binding held as controls. executeBindings snapshots the dirty bits, reads only
 * the message values whose bits are set, and records each derived choice as an extra bit above
 * 4096 so later steps read only what that branch needs. The included binding then gets the same
 * message and view model and is flushed in the same pass. Clicks and seek bar moves go to the view
 * model with the message or its row id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import at.grabner.circleprogress.CircleProgressView;

import com.syrano.nativechat.ui.utils.components.AvatarView;

import org.joda.time.DateTime;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.callback.ProgressCallbackImpl;
import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public class VoiceMessageBinding extends MediaPlayerBinding implements ProgressCallbackImpl.ProgressCallback, ClickHandler.Listener {
    /**
     * Twelve slots; the static block at the end places the included up_body_incoming_preview
     * layout in slot 10 and the image_mic view in slot 11.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(12);
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    /**
     * The seek bar listener, a ProgressCallbackImpl with id 2; its events arrive in
     * onProgressChanged, not onClick.
     */
    private final ViewBindingAdapters.SeekBarTouchListener mCallback2;
    private final ConstraintLayout mboundView0;
    /**
     * Bit 0 the message, value 2 the included binding, 4 the conversation, 8 to 2048 single
     * message properties, 4096 a full refresh. Values from 8192 up are set only on the local copy
     * inside executeBindings to record branch results.
     */
    private long mDirtyFlags = -1L;

    public VoiceMessageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private VoiceMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 the message and slot 1 the included preview binding,
        // matching onFieldChange.
        super(bindingComponent, root, 2, (TextView) bindings[3], (AvatarView) bindings[1], (ConstraintLayout) bindings[2], (ImageButton) bindings[7], (CircleProgressView) bindings[6], (TextView) bindings[9], (ImageView) bindings[11], (ImageView) bindings[5], (TextView) bindings[8], (SeekBar) bindings[4], (IncomingPreviewBinding) bindings[10]);
        this.title.setTag(null);
        this.avatar.setTag(null);
        this.container.setTag(null);
        this.playButton.setTag(null);
        this.progress.setTag(null);
        this.duration.setTag(null);
        this.cover.setTag(null);
        this.artist.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.seekBar.setTag(null);
        // Registers controls as contained in this binding; executeBindings ends by flushing it
        // with executeBindingsOn.
        this.setContainedBinding(this.controls);
        this.setRootTag(root);
        // Ids 1, 3 and 4 select the branch in onClick for the avatar, cover and progress view
        // listeners attached in the 4096 block of executeBindings.
        this.mCallback2 = new ProgressCallbackImpl(this, 2);
        this.mCallback3 = new ClickHandler(this, 3);
        this.mCallback4 = new ClickHandler(this, 4);
        this.mCallback1 = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4096L;
        }

        // The included binding is invalidated too because its views are refreshed within this
        // binding's pass.
        this.controls.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // With no own bits pending, pending work in the included binding still counts, since it is
        // flushed through this binding.
        return this.controls.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        // Only ids 46 (message) and 80 (conversation) are accepted; any other id returns false.
        if (46 == variableId) {
            this.setMessage((MessageTuple) variable);
        } else if (80 == variableId) {
            this.setConversation((ChatViewModel) variable);
        } else {
            return false;
        }

        return true;
    }

    public void setMessage(MessageTuple Message) {
        // Registering the message in observed slot 0 routes its property changes to
        // onMessageChanged.
        this.updateRegistration(0, Message);
        this.mProfile = Message;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setConversation(ChatViewModel Conversation) {
        // The conversation is not observed. Its bit 4 is in mask 4109, so a new one re-evaluates
        // hasGroup and the title and avatar visibility, and in mask 4100, which hands it to
        // controls.
        this.mStatus = Conversation;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(80);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onMessageChanged((MessageTuple)object, fieldId);
            case 1:
                return this.onIncomingPreviewChanged((IncomingPreviewBinding)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each observed property maps to its dirty bits. For example, 3 sets 96: 32 reaches the seek
     * bar enabled mask 4129 and 64 the play/pause mask 4289. fieldId 0 means the whole message
     * changed.
     */
    private boolean onMessageChanged(MessageTuple Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else if (fieldId == 66) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        } else if (fieldId == 4) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        } else if (fieldId == 3) {
            synchronized(this) {
                this.mDirtyFlags |= 96L;
                return true;
            }
        } else if (fieldId == 27) {
            synchronized(this) {
                this.mDirtyFlags |= 128L;
                return true;
            }
        } else if (fieldId == 9) {
            synchronized(this) {
                this.mDirtyFlags |= 256L;
                return true;
            }
        } else if (fieldId == 28) {
            synchronized(this) {
                this.mDirtyFlags |= 512L;
                return true;
            }
        } else if (fieldId == 76) {
            synchronized(this) {
                this.mDirtyFlags |= 1024L;
                return true;
            }
        } else if (fieldId == 5) {
            synchronized(this) {
                this.mDirtyFlags |= 2048L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Only a whole change of the included binding counts, setting value 2, which none of the masks
     * in executeBindings contains; the pass still ends by flushing controls.
     */
    private boolean onIncomingPreviewChanged(IncomingPreviewBinding IncomingPreview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Taking and clearing the bits under the lock lets changes that arrive during the pass set
        // fresh bits for a later pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        MessageTuple profile = this.mProfile;
        ChatViewModel status = this.mStatus;
        String noLabel = null;
        boolean showBubble;
        int bodyDeliveryStatus;
        int upBodyDeliveryStatus;
        String bodyLabel;
        int bodyLabelNullCount;
        boolean favorite;
        DateTime createdTime;
        String msgAuthorPicture;
        String authorName;
        boolean isPinned;
        boolean enabled;
        boolean outgoingPlayButton;
        int bodyErrorCode;
        boolean isSendComplete;
        // 8189 is every bit from 0 to 12 except the included binding's bit 1; when none is set,
        // all message values default to null, 0 or false.
        if ((dirtyFlags & 8189L) != 0L) {
            if ((dirtyFlags & 4109L) != 0L && profile != null) {
                showBubble = profile.isShowBubble();
            } else {
                showBubble = false;
            }

            // 5377 = 4096 + 1024 + 256 + 1: properties 76 and 9 both feed the progress value pair.
            if ((dirtyFlags & 5377L) != 0L && profile != null) {
                bodyDeliveryStatus = profile.getBodyDeliveryStatus();
                upBodyDeliveryStatus = profile.getUpBodyDeliveryStatus();
            } else {
                bodyDeliveryStatus = 0;
                upBodyDeliveryStatus = 0;
            }

            if ((dirtyFlags & 4097L) != 0L && profile != null) {
                createdTime = profile.getSortTimestamp();
                msgAuthorPicture = profile.getMsgAuthorPicture();
                authorName = profile.getAuthorName();
                isPinned = profile.isPinned();
            } else {
                createdTime = null;
                msgAuthorPicture = null;
                authorName = null;
                isPinned = false;
            }

            if ((dirtyFlags & 4129L) != 0L && profile != null) {
                enabled = profile.isOutgoing();
            } else {
                enabled = false;
            }

            // 6145 = 4096 + 2048 + 1 (property 5). The null test picks one branch bit: 262144 when
            // there is no label, so previewText is fetched below, and 131072 otherwise.
            long bodyLabelDirty = dirtyFlags & 6145L;
            if (bodyLabelDirty != 0L) {
                if (profile != null) {
                    bodyLabel = profile.getBodyLabel();
                } else {
                    bodyLabel = null;
                }

                if (bodyLabel == null) {
                    bodyLabelNullCount = 1;
                } else {
                    bodyLabelNullCount = 0;
                }

                if (bodyLabelDirty != 0L) {
                    if (bodyLabelNullCount != 0) {
                        dirtyFlags |= 262144L;
                    } else {
                        dirtyFlags |= 131072L;
                    }
                }
            } else {
                bodyLabel = null;
                bodyLabelNullCount = 0;
            }

            if ((dirtyFlags & 4289L) != 0L && profile != null) {
                outgoingPlayButton = profile.isOutgoing();
            } else {
                outgoingPlayButton = false;
            }

            // safeUnbox turns a null error code, or a null message, into 0; that number becomes
            // the seek bar progress below.
            if ((dirtyFlags & 4113L) != 0L) {
                bodyErrorCode = ViewDataBinding.safeUnbox(profile != null ? profile.getBodyErrorCode() : null);
            } else {
                bodyErrorCode = 0;
            }

            // 4801 adds value 64 to the 4737 group because the play/pause icon also takes
            // isSendComplete; only under 4737 does the result pick 1048576 (complete) or 524288.
            if ((dirtyFlags & 4801L) != 0L) {
                if (profile != null) {
                    isSendComplete = profile.isSendComplete();
                } else {
                    isSendComplete = false;
                }

                if ((dirtyFlags & 4737L) != 0L) {
                    if (isSendComplete) {
                        dirtyFlags |= 1048576L;
                    } else {
                        dirtyFlags |= 524288L;
                    }
                }
            } else {
                isSendComplete = false;
            }

            if ((dirtyFlags & 4609L) != 0L && profile != null) {
                favorite = profile.isFavorite();
            } else {
                favorite = false;
            }
        } else {
            msgAuthorPicture = null;
            authorName = null;
            createdTime = null;
            bodyLabel = null;
            showBubble = false;
            bodyDeliveryStatus = 0;
            upBodyDeliveryStatus = 0;
            isSendComplete = false;
            isPinned = false;
            bodyLabelNullCount = 0;
            favorite = false;
            enabled = false;
            outgoingPlayButton = false;
            bodyErrorCode = 0;
        }

        // 4109 includes the conversation bit 4 because hasGroup comes from the view model; the
        // result picks 65536 or 32768.
        long groupDirty = dirtyFlags & 4109L;
        boolean isGroup;
        if (groupDirty != 0L) {
            if (status != null) {
                isGroup = status.hasGroup();
            } else {
                isGroup = false;
            }

            if (groupDirty != 0L) {
                dirtyFlags |= isGroup ? 65536L : 32768L;
            }
        } else {
            isGroup = false;
        }

        // The title is visible only inside a group with the bubble shown; outside a group this is
        // false.
        boolean isGroupVisibilityCount = (dirtyFlags & 4109L) != 0L ? isGroup ? showBubble : false : false;
        boolean isCompleteFlagIsGroupMatching;
        // The size-match flag is read only when the send-complete branch bit was set above.
        if ((dirtyFlags & 1048576L) != 0L && profile != null) {
            isCompleteFlagIsGroupMatching = profile.isFileSizeMatching();
        } else {
            isCompleteFlagIsGroupMatching = false;
        }

        String previewText = (dirtyFlags & 262144L) != 0L && profile != null ? profile.getPreviewText() : null;
        // With bodyLabel null, bit 262144 made previewText hold getPreviewText, so the preview is
        // shown; otherwise bodyLabel is. Outside mask 6145 noLabel is used, but the text is then
        // not set.
        String isGroupIsShowBubbleString = (dirtyFlags & 6145L) != 0L ? bodyLabelNullCount != 0 ? previewText : bodyLabel : noLabel;
        long fileBadgeDirty = dirtyFlags & 4737L;
        if (fileBadgeDirty != 0L) {
            // The final flag is true only for a completed send whose file size matches; it then
            // picks 16384 or 8192.
            if (!isSendComplete) {
                isCompleteFlagIsGroupMatching = false;
            }

            if (fileBadgeDirty != 0L) {
                if (isCompleteFlagIsGroupMatching) {
                    dirtyFlags |= 16384L;
                } else {
                    dirtyFlags |= 8192L;
                }
            }
        } else {
            isCompleteFlagIsGroupMatching = false;
        }

        // Without a match (8192) the favorite flag is re-read from the message; otherwise the
        // value from mask 4609 stands.
        boolean isFavoriteFileBadgeIsVisible = (dirtyFlags & 8192L) != 0L && profile != null ? profile.isFavorite() : favorite;
        long playButtonDirty = dirtyFlags & 4737L;
        // The play button shows only when neither the size match nor that favorite value holds.
        // Example: a completed, size-matching send gives true, so playButtonVisible is false; an
        // incomplete send that is not favorite gives false and false, so it is true.
        boolean playButtonVisible = playButtonDirty != 0L ? !(isCompleteFlagIsGroupMatching ? true : isFavoriteFileBadgeIsVisible) : false;
        if ((dirtyFlags & 4097L) != 0L) {
            TextViewBindingAdapter.setText(this.title, authorName);
            ViewBindingAdapters.setColorFromHash(this.title, authorName);
            ViewBindingAdapters.setAvatar(this.avatar, authorName, msgAuthorPicture, isPinned);
            ViewBindingAdapters.setTimeText(this.artist, createdTime);
            // The included binding receives the message in the same block that refreshes author
            // and time, so both stay in step.
            this.controls.setMessage(profile);
        }

        if ((dirtyFlags & 4109L) != 0L) {
            ViewBindingAdapters.setVisibilityGone(this.title, isGroupVisibilityCount);
            ViewBindingAdapters.setAvatarVisibility(this.avatar, isGroup, showBubble);
        }

        // Listeners are attached only on a full refresh (4096), which the constructor's
        // invalidateAll triggers.
        if ((dirtyFlags & 4096L) != 0L) {
            this.avatar.setOnClickListener(this.mCallback1);
            this.progress.setOnClickListener(this.mCallback4);
            this.cover.setOnClickListener(this.mCallback3);
            ViewBindingAdapters.setSeekBarListener(this.seekBar, this.mCallback2);
        }

        if ((dirtyFlags & 4105L) != 0L) {
            ViewBindingAdapters.setBubbleBackground(this.container, showBubble, false);
        }

        if (playButtonDirty != 0L) {
            this.playButton.setVisibility(ViewBindingAdapters.toVisibility(playButtonVisible));
        }

        if ((dirtyFlags & 4609L) != 0L) {
            ViewBindingAdapters.setProgressVisibility(this.progress, isFavoriteFileBadgeIsVisible);
        }

        if ((dirtyFlags & 5377L) != 0L) {
            ViewBindingAdapters.setProgressValue(this.progress, upBodyDeliveryStatus, bodyDeliveryStatus);
        }

        if ((dirtyFlags & 6145L) != 0L) {
            TextViewBindingAdapter.setText(this.duration, isGroupIsShowBubbleString);
        }

        if ((dirtyFlags & 4289L) != 0L) {
            ViewBindingAdapters.setPlayPauseIcon(this.cover, outgoingPlayButton, isSendComplete);
        }

        if ((dirtyFlags & 4113L) != 0L) {
            SeekBarBindingAdapter.setProgress(this.seekBar, bodyErrorCode);
        }

        if ((dirtyFlags & 4129L) != 0L) {
            this.seekBar.setEnabled(enabled);
        }

        if ((dirtyFlags & 4100L) != 0L) {
            this.controls.setViewModel(status);
        }

        // Runs last, after controls has its message and view model, so the included layout updates
        // in this pass even with no changes of its own.
        ViewDataBinding.executeBindingsOn(this.controls);
    }

    public final void onClick(int sourceId, View callbackArg_0) {
        MessageTuple profile;
        ChatViewModel status;
        // Branches on the callback ids: 1 avatar, 3 cover, 4 progress view; id 2 belongs to the
        // seek bar callback and does nothing here.
        switch(sourceId) {
            case 1:
                profile = this.mProfile;
                status = this.mStatus;
                if (status != null) {
                    status.openAuthorProfile(profile);
                }
                break;
            case 2:
            default:
                break;
            case 3:
                profile = this.mProfile;
                status = this.mStatus;
                // seekAudio needs the row id, so a null message skips the call, while
                // openAuthorProfile and cancelFileTransfer receive the message as it is.
                if (status != null && profile != null) {
                    status.seekAudio(profile.getMsgRowId());
                }
                break;
            case 4:
                profile = this.mProfile;
                status = this.mStatus;
                if (status != null) {
                    status.cancelFileTransfer(profile);
                }
        }
    }

    /**
     * Invoked through the seek bar callback set up with id 2; the view model gets the SeekBar
     * itself plus the message row id, and nothing happens without both view model and message.
     */
    public final void onProgressChanged(int sourceId, SeekBar callbackArg_0) {
        MessageTuple profile = this.mProfile;
        ChatViewModel status = this.mStatus;
        if (status != null && profile != null) {
            status.onAudioSeek(callbackArg_0, profile.getMsgRowId());
        }

    }

    static {
        // Parent slot 2, the container, holds the included up_body_incoming_preview layout, whose
        // binding fills slot 10 and becomes controls.
        sIncludes.setIncludes(2, new String[]{"up_body_incoming_preview"}, new int[]{10}, new int[]{com.syrano.nativechat.R.layout.up_body_incoming_preview});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.syrano.nativechat.R.id.image_mic, 11);
    }
}
