/*
 * Binds one file message, a MessageTuple, and a ChatViewModel onto a message row: bubble
 * background, download status icon, file name and size text, thumbnail image, time footer, an
 * overflow button and a size-match row. Setters and observed change callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes those bits, reads from the message
 * only the values whose bits are set, and pushes them to just the affected views. The logged-in
 * contact is observed as a second source, so a change to it re-decides whether the message is the
 * user's own, and taps on the bottom layout reach onClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vanniktech.emoji.EmojiTextView;

import org.joda.time.DateTime;

import app.base.BaseViewModel;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.chat2.Contact;
import app.chat2.MessageTuple;
import chat2.ChatViewModel;

/**
 * Extends MessageItemBinding4, whose constructor receives the mapped views and whose container,
 * thumbnail, mProfile and mStatus fields are used below; as a ClickHandler.Listener it receives
 * the bottom layout's taps in onClick.
 */
public class FileMessageBinding extends MessageItemBinding4 implements ClickHandler.Listener {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, mapped to their slots in the 13-entry
     * bindings array, so slots 11 and 12 hold the view and the file-deleted text.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener mCallback1;
    private final ConstraintLayout mboundView0;
    private final LinearLayout mboundView9;
    /**
     * Pending update bits, guarded by synchronized(this): bit 0 the message, value 2 the logged-in
     * contact, 4 the conversation, 8 to 512 single message properties, 1024 a full refresh. The -1
     * start is replaced by 1024 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(com.syrano.nativechat.R.id.view, 11);
        sViewsWithIds.put(com.syrano.nativechat.R.id.fileDeletedTV, 12);
    }

    public FileMessageBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root and fills a 13-entry array that the private
        // constructor casts slot by slot, so the slot numbers here, in the super call and in
        // sViewsWithIds must agree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FileMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 the message, slot 1 the logged-in
        // contact, matching the cases in onFieldChange.
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[1], (ImageView) bindings[8], (ImageButton) bindings[6], (TextView) bindings[10], (TextView) bindings[12], (ImageView) bindings[5], (TextView) bindings[3], (EmojiTextView) bindings[4], (TextView) bindings[7], (ConstraintLayout) bindings[2], (View) bindings[11]);
        this.container.setTag(null);
        this.thumbnail.setTag(null);
        this.moreButton.setTag(null);
        this.timestamp.setTag(null);
        this.statusIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.sender.setTag(null);
        this.body.setTag(null);
        this.footer.setTag(null);
        this.bottomLayout.setTag(null);
        this.setRootTag(root);
        // The single click listener; it is attached to the bottom layout only in a pass where the
        // 1024 bit is set.
        this.mCallback1 = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Every mask tested in executeBindings contains 1024, so this one bit makes the next
            // pass recompute and reapply every value from the current message.
            this.mDirtyFlags = 1024L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only ids 46 (message) and 80 (conversation) are accepted; any other id returns false so
        // the caller knows this layout has no such variable.
        if (46 == variableId) {
            this.setMessage((MessageTuple) variable);
        } else if (80 == variableId) {
            this.setConversation((ChatViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setMessage(MessageTuple Message) {
        // Registering the message in observed slot 0 before storing it routes its property changes
        // to onMessageChanged.
        this.updateRegistration(0, Message);
        this.mProfile = Message;
        synchronized (this) {
            // Bit 0 is in every mask that reads message data, so a new message refreshes every
            // view that shows it.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setConversation(ChatViewModel Conversation) {
        // The conversation is not observed and its bit 4 is tested by no check in executeBindings,
        // so the rebind requested here changes no view; onClick reads mStatus when a tap happens.
        this.mStatus = Conversation;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(80);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onMessageChanged((MessageTuple) object, fieldId);
            case 1:
                return this.onUserChanged((Contact) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Maps each observed message property to the bits of the views that use it. For example, 27
     * sets 96 (values 32 and 64), reaching both the image mask 1057 and the own-message mask 1219
     * but not the text mask 1025. fieldId 0 means the whole object changed and sets bit 0;
     * returning true lets the base class schedule a rebind, unknown ids return false.
     */
    private boolean onMessageChanged(MessageTuple Message, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else if (fieldId == 66) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        } else if (fieldId == 77) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        } else if (fieldId == 27) {
            synchronized (this) {
                this.mDirtyFlags |= 96L;
                return true;
            }
        } else if (fieldId == 28) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
                return true;
            }
        } else if (fieldId == 21) {
            synchronized (this) {
                this.mDirtyFlags |= 256L;
                return true;
            }
        } else if (fieldId == 58) {
            synchronized (this) {
                this.mDirtyFlags |= 512L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Only a whole-object change of the logged-in contact counts; its value 2 lies in masks 1027
     * and 1219, the two groups that depend on the contact's id.
     */
    private boolean onUserChanged(Contact User, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        // Taking and clearing the bits under the lock means a change arriving while views are
        // being updated sets fresh bits and gets its own later pass instead of being lost.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        MessageTuple profile = this.mProfile;
        Long noContactId = null;
        boolean noMatch = false;
        boolean showBubble;
        DateTime createdTime;
        String fileName;
        boolean fileNameVisible;
        String formattedSize;
        boolean fileDownloaded;
        boolean fileDownloading;
        String thumbnailPath;
        String fullFilePath;
        boolean sendComplete;
        boolean fileSizeMatching;
        boolean favorite;
        Long editedTimestamp;
        boolean sendCompleteForMenu;
        String thumbnailUrl;
        String fileDescription;
        // 2043 is every bit from 0 to 10 except the conversation bit 4, so the message is read
        // only when something depending on it is pending; each block below reads just its own
        // group, and a null message yields null or false.
        if ((dirtyFlags & 2043L) != 0L) {
            // 1033 = 1024 + 8 + 1: a full refresh, a new message or property 66.
            showBubble = (dirtyFlags & 1033L) != 0L && profile != null ? profile.isShowBubble() : false;
            if ((dirtyFlags & 1025L) != 0L && profile != null) {
                fileDescription = profile.getFileDescription();
                createdTime = profile.getSortTimestamp();
                fileName = profile.getFileName();
                fileNameVisible = profile.isFileNameVisible();
                formattedSize = profile.getSideFormattedFileSize();
            } else {
                fileDescription = null;
                createdTime = null;
                fileName = null;
                formattedSize = null;
                fileNameVisible = false;
            }

            // 1793 = 1024 + 512 + 256 + 1, so properties 58 and 21 both refresh the downloaded and
            // downloading pair used for the status icon.
            if ((dirtyFlags & 1793L) != 0L && profile != null) {
                fileDownloaded = profile.isFileDownloaded();
                fileDownloading = profile.isFileDownloading();
            } else {
                fileDownloaded = false;
                fileDownloading = false;
            }

            if ((dirtyFlags & 1057L) != 0L && profile != null) {
                thumbnailPath = profile.getThumbnailPath();
                fullFilePath = profile.getFullFilePath();
                sendComplete = profile.isSendComplete();
            } else {
                thumbnailPath = null;
                fullFilePath = null;
                sendComplete = false;
            }

            if ((dirtyFlags & 1027L) != 0L && profile != null) {
                fileSizeMatching = profile.isFileSizeMatching();
            } else {
                fileSizeMatching = false;
            }

            // 1219 = 1024 + 128 + 64 + 2 + 1, so a change of the logged-in contact (2) also
            // re-reads these, since the own-message test below needs getSideAuthorId.
            if ((dirtyFlags & 1219L) != 0L && profile != null) {
                favorite = profile.isFavorite();
                editedTimestamp = profile.getSideAuthorId();
                sendCompleteForMenu = profile.isSendComplete();
            } else {
                editedTimestamp = null;
                favorite = false;
                sendCompleteForMenu = false;
            }

            if ((dirtyFlags & 1041L) != 0L && profile != null) {
                thumbnailUrl = profile.getThumbnailUrl();
            } else {
                thumbnailUrl = null;
            }
        } else {
            fileDescription = null;
            createdTime = null;
            fileName = null;
            formattedSize = null;
            editedTimestamp = null;
            thumbnailPath = null;
            fullFilePath = null;
            thumbnailUrl = null;
            showBubble = false;
            fileNameVisible = false;
            fileDownloaded = false;
            fileDownloading = false;
            sendCompleteForMenu = false;
            sendComplete = false;
            fileSizeMatching = false;
            favorite = false;
        }

        // compares the message's id value with the logged-in contact's id
        long ownMessageDirty = dirtyFlags & 1219L;
        boolean isOwnMessage;
        // Re-reading the current contact and registering it in slot 1 on each such pass keeps the
        // observed contact current; with no contact, loggedUserId stays null and the comparison
        // yields false.
        if (ownMessageDirty != 0L) {
            Contact loggedUser = BaseViewModel.Companion.getCurrentContact();
            this.updateRegistration(1, loggedUser);
            Long loggedUserId = loggedUser != null ? loggedUser.getContactId() : noContactId;
            // For example, a getSideAuthorId of 42 with a contact id of 42 gives true; a null
            // getSideAuthorId falls back to noMatch, which is false.
            isOwnMessage = editedTimestamp != null ? editedTimestamp.equals(loggedUserId) : noMatch;
        } else {
            isOwnMessage = false;
        }

        if ((dirtyFlags & 1033L) != 0L) {
            ViewBindingAdapters.setBubbleBackground(this.container, showBubble, true);
        }

        if ((dirtyFlags & 1793L) != 0L) {
            ViewBindingAdapters.setMessageStatusIcon(this.thumbnail, fileDownloaded, fileDownloading);
        }

        if (ownMessageDirty != 0L) {
            // moreButton's visibility takes the whole message plus the own-message, favorite and
            // send-complete flags, all computed under mask 1219.
            ViewBindingAdapters.setMessageVisibility(this.moreButton, profile, isOwnMessage, favorite, sendCompleteForMenu);
        }

        // These texts depend only on bit 0 and the full refresh, so no single property change
        // updates them; only a new or wholly changed message does.
        if ((dirtyFlags & 1025L) != 0L) {
            TextViewBindingAdapter.setText(this.timestamp, fileName);
            ViewBindingAdapters.setVisibilityGone(this.timestamp, fileNameVisible);
            TextViewBindingAdapter.setText(this.sender, formattedSize);
            ViewBindingAdapters.setTimeText(this.footer, createdTime);
            // setContentDescription exists from API level 4, so this check only matters on older
            // builds.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.statusIcon.setContentDescription(fileDescription);
            }
        }

        // Bit 1024 is set only by invalidateAll, so outline clipping and the click listener are
        // applied once per full refresh rather than on every change.
        if ((dirtyFlags & 1024L) != 0L) {
            ViewBindingAdapters.setClipToOutline(this.statusIcon, true);
            this.bottomLayout.setOnClickListener(this.mCallback1);
        }

        if ((dirtyFlags & 1057L) != 0L) {
            ViewBindingAdapters.loadImageWithFallback(this.statusIcon, fullFilePath, thumbnailPath, sendComplete);
        }

        if ((dirtyFlags & 1027L) != 0L) {
            // Every bit of 1027 is also in 1219, so whenever this runs, isOwnMessage was computed
            // in this same pass rather than left at its false default.
            ViewBindingAdapters.setVisibilityByFlags(this.mboundView9, fileSizeMatching, isOwnMessage);
        }

        if ((dirtyFlags & 1041L) != 0L) {
            TextViewBindingAdapter.setText(this.body, thumbnailUrl);
        }

    }

    public final void onClick(int sourceId, View callbackArg_0) {
        // The message and view model are read at tap time, so the latest ones set are used;
        // without a view model the tap does nothing, while a null message is passed on as it is.
        // sourceId is not checked because only one listener exists.
        MessageTuple profile = this.mProfile;
        ChatViewModel status = this.mStatus;
        if (status != null) {
            status.searchMessage(profile);
        }

    }
}
