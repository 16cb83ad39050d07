/*
 * Binds a chat screen layout to five objects (a GroupTuple, a ChatRowState, a ContactTuple, a
 * StickyAudioListener and a ChatViewModel) and forwards clicks and text edits on its views to the
 * ChatViewModel. Setters and property-change callbacks only set bits in two long masks and request
 * a rebind. executeBindings later snapshots and clears the masks under the object's lock, reads
 * only the properties whose bits are set, derives visibilities and writes only to views whose mask
 * matched. Bit 0x10000000 means full invalidation and appears in every mask that guards a view
 * write, so invalidateAll refreshes every view and installs the listeners. Higher bits record
 * which side of a boolean expression was taken, so an operand skipped by short-circuiting is read
 * later only when needed.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.syrano.nativechat.ui.utils.components.MessageTextView;
import com.vanniktech.emoji.EmojiTextView;

import app.binding.ViewBindingAdapters;
import app.chat2.ChatItem2;
import app.chat2.ChatRowState;
import app.chat2.ContactTuple;
import app.chat2.GroupTuple;
import app.handlers.ChangeHandler;
import app.callback.ClickHandler;
import app.screen.ChatMode;
import app.util2.StickyAudioListener;
import chat2.ChatViewModel;

/**
 * Implements both handler listener interfaces so the ClickHandler and ChangeHandler objects built
 * in the constructor can call back into onClick and onTextChanged with the id each was created
 * with.
 */
public class ChatFragmentBinding extends ConversationBinding implements ClickHandler.Listener, ChangeHandler.ChangeListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // The table covers the 58 view slots that mapBindings fills; slot 8 hosts the
        // sticky_audio_player_view include, whose binding lands in slot 32 and is handed to the
        // superclass as header.
        INCLUDES = new ViewDataBinding.IncludedLayouts(58);
        INCLUDES.setIncludes(8, new String[]{"sticky_audio_player_view"}, new int[]{32}, new int[]{com.syrano.nativechat.R.layout.sticky_audio_player_view});
        // Maps view ids to slots 33 through 57 for views located by id rather than by a binding
        // tag; mapBindings uses both tables to fill the array the private constructor casts from.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.syrano.nativechat.R.id.appBarLayout, 33);
        VIEW_IDS.put(com.syrano.nativechat.R.id.chat_toolbar, 34);
        VIEW_IDS.put(com.syrano.nativechat.R.id.saved_message_icon, 35);
        VIEW_IDS.put(com.syrano.nativechat.R.id.savedMessagesTitle, 36);
        VIEW_IDS.put(com.syrano.nativechat.R.id.deletedAccountIcon, 37);
        VIEW_IDS.put(com.syrano.nativechat.R.id.lastSeenRecently, 38);
        VIEW_IDS.put(com.syrano.nativechat.R.id.deleteAccountTitle, 39);
        VIEW_IDS.put(com.syrano.nativechat.R.id.pageDownButton, 40);
        VIEW_IDS.put(com.syrano.nativechat.R.id.reply_barrier, 41);
        VIEW_IDS.put(com.syrano.nativechat.R.id.tooltipLayout, 42);
        VIEW_IDS.put(com.syrano.nativechat.R.id.tooltip, 43);
        VIEW_IDS.put(com.syrano.nativechat.R.id.divider, 44);
        VIEW_IDS.put(com.syrano.nativechat.R.id.bottomBgView, 45);
        VIEW_IDS.put(com.syrano.nativechat.R.id.deleteAnim, 46);
        VIEW_IDS.put(com.syrano.nativechat.R.id.barrier1, 47);
        VIEW_IDS.put(com.syrano.nativechat.R.id.bottomAudioContent, 48);
        VIEW_IDS.put(com.syrano.nativechat.R.id.recordIV, 49);
        VIEW_IDS.put(com.syrano.nativechat.R.id.timerTV, 50);
        VIEW_IDS.put(com.syrano.nativechat.R.id.slideCancelTV, 51);
        VIEW_IDS.put(com.syrano.nativechat.R.id.cancelTV, 52);
        VIEW_IDS.put(com.syrano.nativechat.R.id.lockContent, 53);
        VIEW_IDS.put(com.syrano.nativechat.R.id.childView, 54);
        VIEW_IDS.put(com.syrano.nativechat.R.id.upLockIV, 55);
        VIEW_IDS.put(com.syrano.nativechat.R.id.downLockIV, 56);
        VIEW_IDS.put(com.syrano.nativechat.R.id.barrier2, 57);
    }

    /**
     * Each click listener is a ClickHandler carrying a fixed id from 1 to 11, skipping 5; a click
     * reaches onClick with that id, and the switch there picks the ChatViewModel method.
     */
    private final View.OnClickListener onClickListener6;
    private final View.OnClickListener onClickListener10;
    private final View.OnClickListener onClickListener7;
    private final View.OnClickListener onClickListener11;
    private final View.OnClickListener onClickListener4;
    /**
     * A ChangeHandler with id 5 that passes every text change on messageText to onTextChanged.
     */
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged onTextChangedListener;
    private final View.OnClickListener onClickListener9;
    private final View.OnClickListener onClickListener8;
    private final View.OnClickListener onClickListener2;
    private final View.OnClickListener onClickListener3;
    private final View.OnClickListener onClickListener1;
    /**
     * These three layouts are kept here because the superclass constructor takes no slot for them;
     * they come from slots 1, 6 and 7.
     */
    @NonNull
    private final ConstraintLayout bottomAudioLayout;
    @NonNull
    private final ConstraintLayout recordingLayout;
    @NonNull
    private final ConstraintLayout lockLayout;
    /**
     * Installed on messageText as the after-change inverse listener, so each edit marks bit
     * 0x8000000 and the next pass re-evaluates hasText along with the send, attach, gallery,
     * background and check visibilities that depend on it.
     */
    private final InverseBindingListener refreshCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The lock matches the one executeBindings uses to read and clear the masks, so a bit
            // set here during a pass is kept for the following pass.
            synchronized (ChatFragmentBinding.this) {
                dirtyFlags |= 0x8000000L;
            }
            requestRebind();
        }
    };

    /**
     * Starting at -1 means every bit is set, so a pass run before invalidateAll treats everything
     * as changed; the constructor's invalidateAll then narrows dirtyFlags to the full-refresh bit
     * and clears dirtyFlags2.
     */
    private long dirtyFlags = -1L;
    /**
     * Holds branch bits that do not fit in dirtyFlags: 0x1 asks for the pinned flag, 0x8 and 0x10
     * record the subtitle decision, and 0x20 and 0x40 record whether input was allowed.
     */
    private long dirtyFlags2 = -1L;

    /**
     * mapBindings walks root and fills a 58-slot array using INCLUDES for the included layout and
     * VIEW_IDS for id-only views; the private constructor then casts each slot to its view type.
     */
    public ChatFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 58, INCLUDES, VIEW_IDS));
    }

    private ChatFragmentBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 5 passed first is the number of locally observed objects, matching local ids 0 to 4
        // in onFieldChange; the argument order must match the superclass constructor's parameter
        // list slot for slot.
        super(bindingComponent, root, 5, (AppBarLayout) bindings[33], (ImageView) bindings[23], (UploadProgressBinding) bindings[32], (ImageButton) bindings[30], (AvatarView) bindings[2], (Barrier) bindings[47], (Barrier) bindings[57], (ConstraintLayout) bindings[48], (View) bindings[45], (ConstraintLayout) bindings[20], (MaterialButton) bindings[52], (Toolbar) bindings[34], (ConstraintLayout) bindings[54], (TextView) bindings[39], (LottieAnimationView) bindings[46], (MaterialButton) bindings[31], (ImageButton) bindings[37], (View) bindings[44], (ImageView) bindings[27], (ImageView) bindings[56], (ImageView) bindings[25], (ImageView) bindings[15], (ImageView) bindings[19], (TextView) bindings[38], (TextView) bindings[4], (CardView) bindings[53], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[8], (TextView) bindings[5], (MessageTextView) bindings[22], (ImageButton) bindings[40], (ConstraintLayout) bindings[12], (TextView) bindings[13], (ImageView) bindings[16], (ProgressBar) bindings[11], (ImageView) bindings[49], (RecyclerView) bindings[9], (Barrier) bindings[41], (ConstraintLayout) bindings[14], (TextView) bindings[17], (EmojiTextView) bindings[18], (ImageButton) bindings[35], (TextView) bindings[36], (ConstraintLayout) bindings[26], (TextView) bindings[29], (ImageView) bindings[24], (TextView) bindings[51], (ImageView) bindings[21], (TextView) bindings[10], (Chronometer) bindings[50], (TextView) bindings[3], (TextView) bindings[43], (LinearLayout) bindings[42], (ImageView) bindings[28], (ImageView) bindings[55]);
        // Clearing the tag on each captured view removes the binding marker that mapBindings used
        // to locate it.
        this.backgroundImage.setTag(null);
        // Registers the included header binding as a child so its pending work counts toward this
        // binding and it is rebound at the end of executeBindings.
        setContainedBinding(this.header);
        this.attachButton.setTag(null);
        this.avatarView.setTag(null);
        this.replyContainer.setTag(null);
        this.recordButton.setTag(null);
        this.emojiIcon.setTag(null);
        this.galleryIcon.setTag(null);
        this.fileIcon.setTag(null);
        this.locationIcon.setTag(null);
        this.titleText.setTag(null);
        this.previewContainer.setTag(null);
        this.mediaContainer.setTag(null);
        this.bottomAudioLayout = (ConstraintLayout) bindings[1];
        this.bottomAudioLayout.setTag(null);
        this.recordingLayout = (ConstraintLayout) bindings[6];
        this.recordingLayout.setTag(null);
        this.lockLayout = (ConstraintLayout) bindings[7];
        this.lockLayout.setTag(null);
        this.captionText.setTag(null);
        this.messageText.setTag(null);
        this.quoteContainer.setTag(null);
        this.quoteAuthor.setTag(null);
        this.quoteImage.setTag(null);
        this.uploadProgress.setTag(null);
        this.messageList.setTag(null);
        this.bottomBar.setTag(null);
        this.timeText.setTag(null);
        this.emojiText.setTag(null);
        this.footerContainer.setTag(null);
        this.dateText.setTag(null);
        this.checkIcon.setTag(null);
        this.editIcon.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        this.muteIcon.setTag(null);
        // Tags the root view with this binding so it can be looked up from the view later.
        setRootTag(root);
        // These ids must match the case labels in onClick; id 5 is reserved for the text-change
        // handler below.
        this.onClickListener6 = new ClickHandler(this, 6);
        this.onClickListener10 = new ClickHandler(this, 10);
        this.onClickListener7 = new ClickHandler(this, 7);
        this.onClickListener11 = new ClickHandler(this, 11);
        this.onClickListener4 = new ClickHandler(this, 4);
        this.onTextChangedListener = new ChangeHandler(this, 5);
        this.onClickListener9 = new ClickHandler(this, 9);
        this.onClickListener8 = new ClickHandler(this, 8);
        this.onClickListener2 = new ClickHandler(this, 2);
        this.onClickListener3 = new ClickHandler(this, 3);
        this.onClickListener1 = new ClickHandler(this, 1);
        // Replaces the all-ones starting mask with the full-refresh bit and requests the first
        // pass, which also attaches every listener created above.
        invalidateAll();
    }

    /**
     * Tracks only a whole-object change (field id 0), which sets bit 0x8; any other property id
     * returns false, so no rebind is requested for it.
     */
    private boolean onChangeStickyPlayer(UploadProgressBinding StickyPlayer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Gives each ChatRowState property id its own bit so executeBindings re-reads only that
     * property; field id 0, a whole-object change, sets 0x2, which every ChatRowState mask
     * includes; unknown ids return false so no rebind follows.
     */
    private boolean onChangeMessageState(ChatRowState messageState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 60) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 20) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 25) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 18) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 56) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 54) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 68) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == 35) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == 50) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        } else if (fieldId == 30) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        } else if (fieldId == 27) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        } else if (fieldId == 52) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        } else if (fieldId == 62) {
            synchronized (this) {
                dirtyFlags |= 0x100000L;
            }
            return true;
        } else if (fieldId == 31) {
            synchronized (this) {
                dirtyFlags |= 0x200000L;
            }
            return true;
        } else if (fieldId == 59) {
            synchronized (this) {
                dirtyFlags |= 0x400000L;
            }
            return true;
        } else if (fieldId == 61) {
            synchronized (this) {
                dirtyFlags |= 0x800000L;
            }
            return true;
        } else if (fieldId == 63) {
            synchronized (this) {
                dirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only id 15 (avatar, name and online, bit 0x2000000) and id 49 (status text, bit 0x4000000)
     * are tracked beyond whole-object changes.
     */
    private boolean onChangeInputState(ContactTuple inputState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 15) {
            synchronized (this) {
                dirtyFlags |= 0x2000000L;
            }
            return true;
        } else if (fieldId == 49) {
            synchronized (this) {
                dirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local slot 0; any change to the GroupTuple sets 0x1, which recomputes title and caption
     * visibility, the member count and the group fallback for avatar and name.
     */
    private boolean onChangeVoiceState(GroupTuple voiceState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local slot 4 holds the call-status field taken from the controller; a new value sets 0x10,
     * so the value is fetched again and passed to header.setUploadItem.
     */
    private boolean onChangeItems(ObservableField<ChatItem2> items, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears both masks under the lock before doing any work, so a change that
     * arrives during the pass sets fresh bits and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            dirtyFlags2 = this.dirtyFlags2;
            this.dirtyFlags2 = 0L;
        }
        // Copying the bound objects into locals keeps one set of objects for the whole pass.
        GroupTuple chatModel = this.chatModel;
        ChatRowState chatInfo = this.chatInfo;
        ContactTuple contactModel = this.contactModel;
        StickyAudioListener userModel = this.userModel;
        ChatViewModel controller = this.chatViewModel;
        // Used only for the check icon's hidden state.
        int goneVisibility = View.GONE;

        // Set when the whole binding is invalidated or the GroupTuple changed.
        long chatModelFlags = dirtyFlags & 0x10000001L;
        int titleVisibility;
        int memberCount;
        int captionVisibility;
        if (chatModelFlags != 0L) {
            boolean chatModelIsNull = chatModel == null;
            if (chatModelFlags != 0L) {
                if (chatModelIsNull) {
                    dirtyFlags |= 0x4000000000000000L;
                    dirtyFlags2 |= 0x4L;
                } else {
                    dirtyFlags |= 0x2000000000000000L;
                    dirtyFlags2 |= 0x2L;
                }
            }
            // With no GroupTuple the member count falls back to 0.
            if (chatModel != null) {
                memberCount = chatModel.getMembersCount();
            } else {
                memberCount = 0;
            }
            // Example: with chatModel null, titleText becomes VISIBLE and captionText GONE with a
            // member count of 0; with a GroupTuple present the two visibilities swap.
            titleVisibility = chatModelIsNull ? View.VISIBLE : View.GONE;
            captionVisibility = chatModelIsNull ? View.GONE : View.VISIBLE;
        } else {
            // Like the other else-branch defaults, these zeros never reach a view: each write
            // below is guarded by a mask no wider than the one that computed the value.
            captionVisibility = 0;
            memberCount = 0;
            titleVisibility = 0;
        }

        boolean footerVisible;
        boolean replyVisible;
        boolean empty;
        boolean loading;
        boolean quoteImageVisible;
        boolean bottomBarVisible;
        String quoteImageUrl;
        boolean quoteVideo;
        String quoteThumbnailUrl;
        String timeTextValue;
        boolean quoteVisible;
        String emojiTextValue;
        int messageListVisibility;
        boolean hasUnread;
        String unreadCountText;
        boolean recording;
        boolean recordingLocked;
        ChatMode chatMode;
        int searchPosition;
        int searchCount;
        // Union of the ChatRowState bits read up front; 0x200000 and 0x400000 are left out because
        // attachment and input-blocked are read only inside the later short-circuit block.
        if ((dirtyFlags & 0x119fff82L) != 0L) {
            // Each property is read only when its own bit, the whole-object bit 0x2 or the
            // full-refresh bit is set; a null chatInfo yields null, false or 0.
            if ((dirtyFlags & 0x10004002L) != 0L && chatInfo != null) {
                chatMode = chatInfo.getStatus();
            } else {
                chatMode = null;
            }
            if ((dirtyFlags & 0x10002002L) != 0L && chatInfo != null) {
                bottomBarVisible = chatInfo.getTyping();
            } else {
                bottomBarVisible = false;
            }
            if ((dirtyFlags & 0x10100002L) != 0L) {
                if (chatInfo != null) {
                    footerVisible = chatInfo.getEditing();
                } else {
                    footerVisible = false;
                }
                // The reply container is the inverse of editing: with editing true the footer
                // shows and the reply container hides.
                replyVisible = !footerVisible;
            } else {
                footerVisible = false;
                replyVisible = false;
            }
            if ((dirtyFlags & 0x10030002L) != 0L && chatInfo != null) {
                quoteImageUrl = chatInfo.getSubtitle();
                quoteVideo = chatInfo.getVisible();
                quoteThumbnailUrl = chatInfo.getThumbnail();
            } else {
                quoteImageUrl = null;
                quoteVideo = false;
                quoteThumbnailUrl = null;
            }
            if ((dirtyFlags & 0x10040002L) != 0L && chatInfo != null) {
                timeTextValue = chatInfo.getName();
            } else {
                timeTextValue = null;
            }
            if ((dirtyFlags & 0x10000802L) != 0L && chatInfo != null) {
                quoteVisible = chatInfo.getExpanded();
            } else {
                quoteVisible = false;
            }
            if ((dirtyFlags & 0x10080002L) != 0L && chatInfo != null) {
                emojiTextValue = chatInfo.getPreview();
            } else {
                emojiTextValue = null;
            }
            // The muted flag serves two outputs, the message list (bit 0x200) and the subtitle
            // together with pinned (bit 0x400), so it is read when either bit is set.
            if ((dirtyFlags & 0x10000602L) != 0L) {
                if (chatInfo != null) {
                    empty = chatInfo.getMuted();
                } else {
                    empty = false;
                }
                if ((dirtyFlags & 0x10000202L) != 0L) {
                    dirtyFlags |= empty ? 0x4000000000L : 0x2000000000L;
                }
                if ((dirtyFlags & 0x10000602L) != 0L) {
                    // When muted, the subtitle rule also needs pinned, so dirtyFlags2 bit 0x1 asks
                    // the later block to read it; when not muted that read is skipped.
                    if (empty) {
                        dirtyFlags2 |= 0x1L;
                    } else {
                        dirtyFlags |= 0x8000000000000000L;
                    }
                }
                // Example: muted true hides the message list; muted false or a null chatInfo keeps
                // it VISIBLE.
                if ((dirtyFlags & 0x10000202L) != 0L && empty) {
                    messageListVisibility = View.GONE;
                } else {
                    messageListVisibility = View.VISIBLE;
                }
            } else {
                empty = false;
                messageListVisibility = 0;
            }
            if ((dirtyFlags & 0x10000402L) != 0L && chatInfo != null) {
                loading = chatInfo.getPinned();
            } else {
                loading = false;
            }
            if ((dirtyFlags & 0x11800002L) != 0L && chatInfo != null) {
                searchPosition = chatInfo.getPosition();
                searchCount = chatInfo.getAnchor();
            } else {
                searchPosition = 0;
                searchCount = 0;
            }
            // The unread flag controls quoteImage's visibility; a null chatInfo gives false.
            quoteImageVisible = (dirtyFlags & 0x10008002L) != 0L && chatInfo != null ? chatInfo.getUnread() : false;
            if ((dirtyFlags & 0x10001002L) != 0L) {
                int unreadCount;
                if (chatInfo != null) {
                    unreadCount = chatInfo.getBadgeCount();
                } else {
                    unreadCount = 0;
                }
                // Example: a badge count of 3 gives text "3" and a visible quoteAuthor; a count of
                // 0 still sets text "0" but hides the view.
                unreadCountText = String.valueOf(unreadCount);
                hasUnread = unreadCount > 0;
            } else {
                hasUnread = false;
                unreadCountText = null;
            }
            // The starred flag; a false result sets 0x20000000000000, so the later block reads the
            // hidden flag for the bottom audio rule when only bit 0x80 changed and the hidden flag
            // was not read here.
            long recordingFlags = dirtyFlags & 0x10000182L;
            if (recordingFlags != 0L) {
                if (chatInfo != null) {
                    recording = chatInfo.getStarred();
                } else {
                    recording = false;
                }
                if (recordingFlags != 0L) {
                    dirtyFlags |= recording ? 0x40000000000000L : 0x20000000000000L;
                }
            } else {
                recording = false;
            }
            // A true hidden flag sets 0x10000000000, because the record button rule then needs
            // replyVisible, which may not have been read yet.
            long lockFlags = dirtyFlags & 0x10100102L;
            if (lockFlags != 0L) {
                if (chatInfo != null) {
                    recordingLocked = chatInfo.getHidden();
                } else {
                    recordingLocked = false;
                }
                if (lockFlags != 0L) {
                    if (recordingLocked) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
            } else {
                recordingLocked = false;
            }
        } else {
            recording = false;
            chatMode = null;
            footerVisible = false;
            replyVisible = false;
            empty = false;
            loading = false;
            quoteImageVisible = false;
            recordingLocked = false;
            bottomBarVisible = false;
            quoteImageUrl = null;
            quoteVideo = false;
            quoteThumbnailUrl = null;
            timeTextValue = null;
            quoteVisible = false;
            emojiTextValue = null;
            messageListVisibility = 0;
            searchPosition = 0;
            searchCount = 0;
            hasUnread = false;
            unreadCountText = null;
        }

        // Reads the live text of messageText and counts it only if it has non-whitespace
        // characters: "  " gives false, " hi " gives true; bit 0x8000000 from refreshCallback is
        // in the mask, so each edit re-evaluates it.
        boolean hasText;
        if ((dirtyFlags & 0x18704002L) != 0L) {
            hasText = TextUtils.getTrimmedLength(this.messageText.getText()) > 0;
            // Records the branch for three rules: with text present the gallery rule needs the
            // status and the send rule needs the input-blocked flag; without text the content rule
            // needs the attachment flag.
            if ((dirtyFlags & 0x18004002L) != 0L) {
                dirtyFlags |= hasText ? 0x100000000L : 0x80000000L;
            }
            if ((dirtyFlags & 0x18300002L) != 0L) {
                dirtyFlags |= hasText ? 0x1000000000000L : 0x800000000000L;
            }
            if ((dirtyFlags & 0x18704002L) != 0L) {
                dirtyFlags |= hasText ? 0x1000000000000000L : 0x800000000000000L;
            }
        } else {
            hasText = false;
        }

        String contactAvatarUrl;
        String contactDisplayName;
        boolean contactOnline;
        boolean contactAvatarUrlIsNull;
        boolean contactDisplayNameIsNull;
        String contactStatus;
        // Combines the last-seen bit 0x4000000, the avatar, name and online bit 0x2000000, the
        // ContactTuple bit 0x4 and the GroupTuple bit 0x1.
        if ((dirtyFlags & 0x16000005L) != 0L) {
            if ((dirtyFlags & 0x14000004L) != 0L && contactModel != null) {
                contactStatus = contactModel.getLastSeenText();
            } else {
                contactStatus = null;
            }
            // Bit 0x1 is included because the avatar and name may come from the GroupTuple when
            // the contact has none.
            long contactFlags = dirtyFlags & 0x12000005L;
            if (contactFlags != 0L) {
                if (contactModel != null) {
                    contactAvatarUrl = contactModel.getContactPicture();
                    contactDisplayName = contactModel.getVisibleName();
                    contactOnline = contactModel.getOnline();
                } else {
                    contactOnline = false;
                    contactAvatarUrl = null;
                    contactDisplayName = null;
                }
                // A null contact avatar sets 0x40000000, asking for the group avatar; a null
                // contact name sets 0x100000000000000, asking for the group name.
                contactAvatarUrlIsNull = contactAvatarUrl == null;
                contactDisplayNameIsNull = contactDisplayName == null;
                if (contactFlags != 0L) {
                    dirtyFlags |= contactAvatarUrlIsNull ? 0x40000000L : 0x20000000L;
                }
                if ((dirtyFlags & 0x12000005L) != 0L) {
                    dirtyFlags |= contactDisplayNameIsNull ? 0x100000000000000L : 0x80000000000000L;
                }
            } else {
                contactOnline = false;
                contactAvatarUrl = null;
                contactDisplayName = null;
                contactAvatarUrlIsNull = false;
                contactDisplayNameIsNull = false;
            }
        } else {
            contactOnline = false;
            contactAvatarUrl = null;
            contactDisplayName = null;
            contactAvatarUrlIsNull = false;
            contactDisplayNameIsNull = false;
            contactStatus = null;
        }

        ChatItem2 callStatus;
        // Fetches the controller's call-status field when the controller or that field's value
        // changes; updateRegistration moves observation to the current field so its later updates
        // set bit 0x10, and with no controller the status is null.
        if ((dirtyFlags & 0x10000050L) != 0L) {
            ObservableField<ChatItem2> settingsModelCallStatus;
            if (controller != null) {
                settingsModelCallStatus = controller.getCallStatus();
            } else {
                settingsModelCallStatus = null;
            }
            updateRegistration(4, settingsModelCallStatus);
            if (settingsModelCallStatus != null) {
                callStatus = settingsModelCallStatus.get();
            } else {
                callStatus = null;
            }
        } else {
            callStatus = null;
        }

        // Group values are only read when the contact has none of its own.
        String groupTitle;
        String groupAvatarUrl;
        if ((dirtyFlags & 0x100000040000000L) != 0L) {
            groupTitle = (dirtyFlags & 0x100000000000000L) != 0L && chatModel != null ? chatModel.getVisibleName() : null;
            if ((dirtyFlags & 0x40000000L) != 0L && chatModel != null) {
                groupAvatarUrl = chatModel.getContactPicture();
            } else {
                groupAvatarUrl = null;
            }
        } else {
            groupAvatarUrl = null;
            groupTitle = null;
        }

        boolean notLoading;
        boolean inputAllowed;
        boolean editMode;
        boolean hasAttachment;
        // Entered only when a branch bit asks for an operand that an earlier short-circuit
        // skipped: edit mode, attachment, pinned, input allowed or the hidden flag.
        if ((dirtyFlags & 0x1020800100000000L) == 0L && (dirtyFlags2 & 0x1L) == 0L) {
            hasAttachment = false;
            notLoading = false;
            inputAllowed = false;
            editMode = false;
        } else {
            // The status is read again because chatMode is null when bit 0x4000 was not set, for
            // example when only the text changed; edit mode means the status equals ChatMode.EDIT.
            if ((dirtyFlags & 0x100000000L) != 0L) {
                if (chatInfo != null) {
                    chatMode = chatInfo.getStatus();
                }
                editMode = chatMode == ChatMode.EDIT;
            } else {
                editMode = false;
            }
            if ((dirtyFlags & 0x800000000000L) != 0L && chatInfo != null) {
                hasAttachment = chatInfo.hasAttachment();
            } else {
                hasAttachment = false;
            }
            // Inverts the pinned flag for the subtitle rule, reading it again if the eager read
            // did not happen.
            if ((dirtyFlags2 & 0x1L) != 0L) {
                if (chatInfo != null) {
                    loading = chatInfo.getPinned();
                }
                notLoading = !loading;
            } else {
                notLoading = false;
            }
            // Input counts as allowed unless the ChatRowState reports it blocked; a null chatInfo
            // counts as allowed.
            if ((dirtyFlags & 0x1000000000000000L) != 0L) {
                inputAllowed = !(chatInfo != null ? chatInfo.isInputBlocked() : false);
            } else {
                inputAllowed = false;
            }
            // Reads the hidden flag that the bottom audio rule needs when starred was false, and
            // records its branch bit for the record button rule when the lock mask matches.
            if ((dirtyFlags & 0x20000000000000L) != 0L) {
                if (chatInfo != null) {
                    recordingLocked = chatInfo.getHidden();
                }
                if ((dirtyFlags & 0x10100102L) != 0L) {
                    if (recordingLocked) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
            }
        }

        String avatarUrl;
        String displayName;
        // Example: contact name null and group name "Team" give displayName "Team", while a
        // non-null contact avatar is still used; each value falls back independently.
        if ((dirtyFlags & 0x12000005L) != 0L) {
            avatarUrl = contactAvatarUrlIsNull ? groupAvatarUrl : contactAvatarUrl;
            displayName = contactDisplayNameIsNull ? groupTitle : contactDisplayName;
        } else {
            avatarUrl = null;
            displayName = null;
        }

        // The gallery icon shows only when the text is non-blank and the status is EDIT: "hi" in
        // EDIT mode gives VISIBLE, blank text gives GONE in any mode.
        long galleryFlags = dirtyFlags & 0x18004002L;
        int galleryIconVisibility;
        if (galleryFlags != 0L) {
            if (!hasText) {
                editMode = false;
            }
            if (galleryFlags != 0L) {
                dirtyFlags |= editMode ? 0x40000000000L : 0x20000000000L;
            }
            galleryIconVisibility = editMode ? View.VISIBLE : View.GONE;
        } else {
            galleryIconVisibility = 0;
        }

        long contentFlags = dirtyFlags & 0x18300002L;
        boolean hasContent;
        if (contentFlags != 0L) {
            // Content means non-blank text or an attachment; a false result sets 0x200000000000000
            // so the background rule reads the editing flag.
            hasContent = hasText || hasAttachment;
            if (contentFlags != 0L) {
                dirtyFlags |= hasContent ? 0x400000000000000L : 0x200000000000000L;
            }
        } else {
            hasContent = false;
        }

        boolean bottomAudioVisible;
        if ((dirtyFlags & 0x10000182L) != 0L) {
            // The bottom audio layout shows only when neither starred nor hidden is set: starred
            // false with hidden true hides it.
            bottomAudioVisible = !(recording || recordingLocked);
        } else {
            bottomAudioVisible = false;
        }

        // inputAllowed becomes non-blank text and not blocked; a false result sets dirtyFlags2 bit
        // 0x20 so the send rule reads the attachment flag.
        long inputFlags = dirtyFlags & 0x18704002L;
        if (inputFlags != 0L) {
            if (!hasText) {
                inputAllowed = false;
            }
            if (inputFlags != 0L) {
                if (inputAllowed) {
                    dirtyFlags2 |= 0x40L;
                } else {
                    dirtyFlags2 |= 0x20L;
                }
            }
        } else {
            inputAllowed = false;
        }

        // The subtitle shows only when muted and not pinned: muted true with pinned false gives
        // VISIBLE, muted false gives GONE.
        long emptyFlags = dirtyFlags & 0x10000602L;
        int subtitleVisibility;
        if (emptyFlags != 0L) {
            if (!empty) {
                notLoading = false;
            }
            if (emptyFlags != 0L) {
                dirtyFlags2 |= notLoading ? 0x10L : 0x8L;
            }
            subtitleVisibility = notLoading ? View.VISIBLE : View.GONE;
        } else {
            subtitleVisibility = 0;
        }

        // Reads operands skipped earlier: editing when the background rule found no content or the
        // record button rule found the hidden flag set, and the attachment when input was not
        // allowed.
        long footerFlags = dirtyFlags & 0x200010000000000L;
        if (footerFlags != 0L || (dirtyFlags2 & 0x20L) != 0L) {
            if (footerFlags != 0L) {
                if (chatInfo != null) {
                    footerVisible = chatInfo.getEditing();
                }
                if ((dirtyFlags & 0x10000000000L) != 0L) {
                    replyVisible = !footerVisible;
                }
            }
            if ((dirtyFlags2 & 0x20L) != 0L && chatInfo != null) {
                hasAttachment = chatInfo.hasAttachment();
            }
        }

        // The record button shows only when the hidden flag is set and editing is off.
        boolean recordButtonVisible = (dirtyFlags & 0x10100102L) != 0L && recordingLocked ? replyVisible : false;

        long backgroundFlags = dirtyFlags & 0x18300002L;
        int backgroundImageVisibility;
        if (backgroundFlags != 0L) {
            // The background image hides when there is text, an attachment or editing: blank text,
            // no attachment and editing false leave it VISIBLE.
            boolean hideBackgroundImage = hasContent || footerVisible;
            if (backgroundFlags != 0L) {
                dirtyFlags |= hideBackgroundImage ? 0x1000000000L : 0x800000000L;
            }
            backgroundImageVisibility = hideBackgroundImage ? View.GONE : View.VISIBLE;
        } else {
            backgroundImageVisibility = 0;
        }

        long sendFlags = dirtyFlags & 0x18704002L;
        boolean canSend;
        if (sendFlags != 0L) {
            // Sending is possible with allowed text input or with an attachment; a true result
            // sets 0x400000000 to request the status, a false result sets 0x8000000000000 to
            // request editing.
            canSend = inputAllowed || hasAttachment;
            if (sendFlags != 0L) {
                dirtyFlags |= canSend ? 0x400000000L : 0x200000000L;
            }
            if ((dirtyFlags & 0x18700002L) != 0L) {
                dirtyFlags |= canSend ? 0x10000000000000L : 0x8000000000000L;
            }
        } else {
            canSend = false;
        }

        boolean notEditMode;
        // Mask covers both branch bits set by the send rule.
        if ((dirtyFlags & 0x8000400000000L) != 0L) {
            if ((dirtyFlags & 0x400000000L) != 0L) {
                if (chatInfo != null) {
                    chatMode = chatInfo.getStatus();
                }
                notEditMode = chatMode != ChatMode.EDIT;
            } else {
                notEditMode = false;
            }
            if ((dirtyFlags & 0x8000000000000L) != 0L && chatInfo != null) {
                footerVisible = chatInfo.getEditing();
            }
        } else {
            notEditMode = false;
        }

        // notEditMode becomes "can send and status is not EDIT"; a true result sets
        // 0x4000000000000 to request the editing flag for the check icon.
        long editFlags = dirtyFlags & 0x18704002L;
        if (editFlags != 0L) {
            if (!canSend) {
                notEditMode = false;
            }
            if (editFlags != 0L) {
                dirtyFlags |= notEditMode ? 0x4000000000000L : 0x2000000000000L;
            }
        } else {
            notEditMode = false;
        }

        long attachFlags = dirtyFlags & 0x18700002L;
        int attachButtonVisibility;
        if (attachFlags != 0L) {
            // The attach button hides when sending is possible or editing is on.
            boolean hideAttachButton = canSend || footerVisible;
            if (attachFlags != 0L) {
                dirtyFlags |= hideAttachButton ? 0x400000000000L : 0x200000000000L;
            }
            attachButtonVisibility = hideAttachButton ? View.GONE : View.VISIBLE;
        } else {
            attachButtonVisibility = 0;
        }

        boolean showCheckIcon;
        if ((dirtyFlags & 0x4000000000000L) != 0L) {
            if (chatInfo != null) {
                footerVisible = chatInfo.getEditing();
            }
            showCheckIcon = !footerVisible;
        } else {
            showCheckIcon = false;
        }

        // Example: text "hi", input not blocked, status not EDIT and editing false give a VISIBLE
        // check icon; any one of these failing hides it.
        long checkFlags = dirtyFlags & 0x18704002L;
        int checkIconVisibility;
        if (checkFlags != 0L) {
            if (!notEditMode) {
                showCheckIcon = false;
            }
            if (checkFlags != 0L) {
                dirtyFlags |= showCheckIcon ? 0x100000000000L : 0x80000000000L;
            }
            checkIconVisibility = showCheckIcon ? View.VISIBLE : goneVisibility;
        } else {
            checkIconVisibility = 0;
        }

        // Set only by a full invalidation, so the listeners are attached once after invalidateAll
        // rather than on every pass.
        if ((dirtyFlags & 0x10000000L) != 0L) {
            this.backgroundImage.setOnClickListener(onClickListener6);
            this.recordButton.setOnClickListener(onClickListener11);
            this.emojiIcon.setOnClickListener(onClickListener9);
            this.galleryIcon.setOnClickListener(onClickListener8);
            this.locationIcon.setOnClickListener(onClickListener3);
            this.bottomAudioLayout.setOnClickListener(onClickListener1);
            // Installs only the on-change handler and the after-change inverse listener; the
            // before-change and after-change callbacks are passed as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.messageText, null, onTextChangedListener, null, refreshCallback);
            this.quoteContainer.setOnClickListener(onClickListener2);
            this.checkIcon.setOnClickListener(onClickListener7);
            this.editIcon.setOnClickListener(onClickListener4);
            this.muteIcon.setOnClickListener(onClickListener10);
        }
        if ((dirtyFlags & 0x18300002L) != 0L) {
            this.backgroundImage.setVisibility(backgroundImageVisibility);
        }
        if ((dirtyFlags & 0x10000020L) != 0L) {
            // The header receives the StickyAudioListener and the current call status; its own
            // pass runs at the end of this method.
            this.header.setUploadViewModel(userModel);
        }
        if ((dirtyFlags & 0x10000050L) != 0L) {
            this.header.setUploadItem(callStatus);
        }
        if ((dirtyFlags & 0x18700002L) != 0L) {
            this.attachButton.setVisibility(attachButtonVisibility);
        }
        // The avatar adapter receives the resolved name, URL and online flag together.
        if ((dirtyFlags & 0x12000005L) != 0L) {
            ViewBindingAdapters.setAvatar(this.avatarView, displayName, avatarUrl, contactOnline);
        }
        if ((dirtyFlags & 0x10100002L) != 0L) {
            this.replyContainer.setVisibility(ViewBindingAdapters.toVisibility(replyVisible));
            this.footerContainer.setVisibility(ViewBindingAdapters.toVisibility(footerVisible));
        }
        if ((dirtyFlags & 0x10100102L) != 0L) {
            ViewBindingAdapters.setVisibilityGone(this.recordButton, recordButtonVisible);
        }
        // The same search count and position drive two arrows, told apart by the final direction
        // flag, and the results text in dateText.
        if ((dirtyFlags & 0x11800002L) != 0L) {
            ViewBindingAdapters.setScrollArrow(this.emojiIcon, searchCount, searchPosition, false);
            ViewBindingAdapters.setSearchResultsText(this.dateText, searchCount, searchPosition);
            ViewBindingAdapters.setScrollArrow(this.muteIcon, searchCount, searchPosition, true);
        }
        if ((dirtyFlags & 0x18004002L) != 0L) {
            this.galleryIcon.setVisibility(galleryIconVisibility);
        }
        if ((dirtyFlags & 0x10004002L) != 0L) {
            ViewBindingAdapters.setActionIcon(this.fileIcon, chatMode);
        }
        if ((dirtyFlags & 0x14000004L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, contactStatus);
        }
        if ((dirtyFlags & 0x10000001L) != 0L) {
            this.titleText.setVisibility(titleVisibility);
            this.captionText.setVisibility(captionVisibility);
            ViewBindingAdapters.setMemberCount(this.captionText, memberCount);
        }
        if ((dirtyFlags & 0x10000182L) != 0L) {
            ViewBindingAdapters.setVisibilityGone(this.bottomAudioLayout, bottomAudioVisible);
        }
        if ((dirtyFlags & 0x10000082L) != 0L) {
            ViewBindingAdapters.setVisibilityGone(this.recordingLayout, recording);
        }
        if ((dirtyFlags & 0x10000102L) != 0L) {
            ViewBindingAdapters.setVisibilityGone(this.lockLayout, recordingLocked);
        }
        if ((dirtyFlags & 0x10000802L) != 0L) {
            ViewBindingAdapters.setVisibilityGone(this.quoteContainer, quoteVisible);
        }
        if ((dirtyFlags & 0x10001002L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quoteAuthor, unreadCountText);
            ViewBindingAdapters.setVisibilityGone(this.quoteAuthor, hasUnread);
        }
        if ((dirtyFlags & 0x10008002L) != 0L) {
            this.quoteImage.setVisibility(ViewBindingAdapters.toVisibility(quoteImageVisible));
        }
        if ((dirtyFlags & 0x10030002L) != 0L) {
            ViewBindingAdapters.loadImageWithFallback(this.quoteImage, quoteThumbnailUrl, quoteImageUrl, quoteVideo);
        }
        if ((dirtyFlags & 0x10000402L) != 0L) {
            this.uploadProgress.setVisibility(ViewBindingAdapters.toVisibility(loading));
        }
        if ((dirtyFlags & 0x10000202L) != 0L) {
            this.messageList.setVisibility(messageListVisibility);
        }
        if ((dirtyFlags & 0x10002002L) != 0L) {
            ViewBindingAdapters.setVisibilityGone(this.bottomBar, bottomBarVisible);
        }
        if ((dirtyFlags & 0x10040002L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, timeTextValue);
        }
        if ((dirtyFlags & 0x10080002L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emojiText, emojiTextValue);
        }
        if ((dirtyFlags & 0x18704002L) != 0L) {
            this.checkIcon.setVisibility(checkIconVisibility);
        }
        if ((dirtyFlags & 0x10000602L) != 0L) {
            this.subtitleText.setVisibility(subtitleVisibility);
        }
        // Writes the resolved display name, contact first and group as fallback.
        if ((dirtyFlags & 0x10000005L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, displayName);
        }
        // Runs the header's pending bindings last so the values just set on it take effect in this
        // same pass.
        ViewDataBinding.executeBindingsOn(this.header);
    }

    /**
     * Pending if either mask has a bit set here or the included header still has work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0 || dirtyFlags2 != 0) {
                return true;
            }
        }
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only the full-refresh bit is needed, since every view-write mask includes it; the header is
     * invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10000000L;
            dirtyFlags2 = 0x0L;
        }
        this.header.invalidateAll();
        requestRebind();
    }

    /**
     * Local ids match the slots used by updateRegistration: 0 the GroupTuple, 1 the ChatRowState,
     * 2 the ContactTuple, 4 the call-status field; the result decides whether a rebind is
     * requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVoiceState((GroupTuple) object, fieldId);
            case 1:
                return onChangeMessageState((ChatRowState) object, fieldId);
            case 2:
                return onChangeInputState((ContactTuple) object, fieldId);
            case 3:
                return onChangeStickyPlayer((UploadProgressBinding) object, fieldId);
            case 4:
                return onChangeItems((ObservableField<ChatItem2>) object, fieldId);
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter; an unrecognised id returns false so the caller
     * knows the variable was not accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (32 == variableId) {
            setChatModel((GroupTuple) variable);
        } else if (13 == variableId) {
            setChatInfo((ChatRowState) variable);
        } else if (16 == variableId) {
            setContactModel((ContactTuple) variable);
        } else if (2 == variableId) {
            setUserModel((StickyAudioListener) variable);
        } else if (80 == variableId) {
            setController((ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Moves observation of slot 0 to the new object, stores it, marks bit 0x1 and requests a
     * rebind; views update on the next pass, not here.
     */
    @Override
    public void setChatModel(@Nullable GroupTuple ChatModel) {
        updateRegistration(0, ChatModel);
        this.chatModel = ChatModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    /**
     * Same pattern for slot 1 and bit 0x2, which every ChatRowState-dependent mask includes.
     */
    @Override
    public void setChatInfo(@Nullable ChatRowState ChatInfo) {
        updateRegistration(1, ChatInfo);
        this.chatInfo = ChatInfo;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Same pattern for slot 2 and bit 0x4.
     */
    @Override
    public void setContactModel(@Nullable ContactTuple ContactModel) {
        updateRegistration(2, ContactModel);
        this.contactModel = ContactModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * Not registered for observation, so only assigning a new object refreshes the header.
     */
    @Override
    public void setUserModel(@Nullable StickyAudioListener UserModel) {
        this.userModel = UserModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Clicks and text edits read chatViewModel when they happen, so a new controller takes effect
     * without reinstalling listeners.
     */
    public void setController(@Nullable ChatViewModel Controller) {
        this.chatViewModel = Controller;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }


    /**
     * Each case reads chatViewModel when the click happens and does nothing if it is null; ids
     * come from the ClickHandler instances built in the constructor.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // Id 1 is bottomAudioLayout's listener.
            case 1: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                ChatViewModel controller = chatViewModel;


                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {


                    controller.softAction();
                }
                break;
            }
            // Id 2 is quoteContainer's listener.
            case 2: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                ChatViewModel controller = chatViewModel;


                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {


                    controller.loadMoreMessages();
                }
                break;
            }
            // Id 3 is locationIcon's listener.
            case 3: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                ChatViewModel controller = chatViewModel;


                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {


                    controller.clearReply();
                }
                break;
            }
            // Id 4 is editIcon's listener.
            case 4: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                ChatViewModel controller = chatViewModel;


                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {


                    controller.onDismissSelectedMessages();
                }
                break;
            }
            // Id 6 is backgroundImage's listener.
            case 6: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                ChatViewModel controller = chatViewModel;


                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {


                    controller.openConversation();
                }
                break;
            }
            // Id 7 is checkIcon's listener; galleryIcon's id 8 below calls the same method.
            case 7: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                ChatViewModel controller = chatViewModel;


                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {


                    controller.emitScrollToBottom();
                }
                break;
            }
            case 8: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                ChatViewModel controller = chatViewModel;


                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {


                    controller.emitScrollToBottom();
                }
                break;
            }
            // Id 9 is emojiIcon's listener and id 10 below is muteIcon's; the same two views carry
            // the scroll arrows.
            case 9: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                ChatViewModel controller = chatViewModel;


                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {


                    controller.loadPreviousMessage();
                }
                break;
            }
            case 10: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                ChatViewModel controller = chatViewModel;


                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {


                    controller.loadNextMessage();
                }
                break;
            }
            // Id 11 is recordButton's listener.
            case 11: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                ChatViewModel controller = chatViewModel;


                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {


                    controller.loadConversationMeta();
                }
                break;
            }
        }
    }

    /**
     * Runs on every change to messageText and ignores its arguments; the visibility refresh is
     * handled separately by refreshCallback after the change.
     */
    @Override
    public final void onTextChanged(int sourceId, CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // controller != null
        boolean controllerJavaLangObjectNull = false;
        // controller
        ChatViewModel controller = chatViewModel;


        controllerJavaLangObjectNull = (controller) != (null);
        if (controllerJavaLangObjectNull) {



            controller.emitRefresh();
        }
    }
}
