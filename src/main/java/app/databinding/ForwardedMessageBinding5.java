/*
 * Binds a forwarded or file message card to a MessageTuple: status icon, action button, caption,
 * forwarded-from line, timestamp, thumbnail and content highlight. setMessage and the observable
 * callbacks only OR bits into mDirtyFlags. executeBindings copies and clears those bits, then
 * refreshes each group of views whose mask matches. Slot 0 observes the message, and slot 1
 * observes the signed-in user Contact, which executeBindings registers itself and compares with
 * the message author. The chat model variable is accepted but nothing is stored for it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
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
import com.syrano.nativechat.R;
import chat2.ChatViewModel;

import org.joda.time.DateTime;

public class ForwardedMessageBinding5 extends BaseCardBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // content goes into slot 9 and fileDeletedTV into slot 10; the constructor passes them to
        // the superclass as its ConstraintLayout and a TextView.
        sViewsWithIds.put(R.id.content, 9);
        sViewsWithIds.put(R.id.fileDeletedTV, 10);
    }

    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    /**
     * Slot 7 is held here because the highlight adapter is applied to this layout.
     */
    @NonNull
    private final LinearLayout mContentLayout;
    // status bit map
    private long mDirtyFlags = -1L;

    public ForwardedMessageBinding5(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * This constructor is used when inflating layout
     *
     * @param bindingComponent A reference to the DataBindingComponent
     * @param root             The view at the root of the hierarchy being bound
     * @param bindings         An array which always needs to be passed on to the superclass
     */
    private ForwardedMessageBinding5(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 2 is the number of observable slots: the message in slot 0 and the current user in
        // slot 1.
        super(bindingComponent, root, 2, // @formatter:off
                (ConstraintLayout) bindings[9],
                (ImageView) bindings[6],
                (ImageButton) bindings[4],
                (TextView) bindings[8],
                (TextView) bindings[10],
                (TextView) bindings[2],
                (ImageView) bindings[1],
                (ImageView) bindings[3],
                (TextView) bindings[5]
        ); // @formatter:on
        this.statusView.setTag(null);
        this.actionButton.setTag(null);
        this.subtitleView.setTag(null);
        this.timeView.setTag(null);
        this.iconView.setTag(null);
        this.thumbnailView.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mContentLayout = (LinearLayout) bindings[7];
        this.mContentLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Sets bit 0x100, which every mask in executeBindings includes, so the first pass fills
        // all views.
        invalidateAll();
    }

    /**
     * Keeps nothing and sets no bit, so passing id 80 through setVariable changes no view.
     */
    public void setChatHandler(@Nullable ChatViewModel chatHandler) {
    }

    /**
     * Registering in slot 0 observes the new message in place of the old one, and bit 0x1
     * refreshes every message-driven view.
     */
    public void setMessage(@Nullable MessageTuple message) {
        updateRegistration(0, message);
        this.item = message;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 46 routes to setMessage and id 80 to setChatHandler; any other id returns false.
        boolean variableSet = true;
        if (46 == variableId) {
            setMessage((MessageTuple) variable);
        } else if (80 == variableId) {
            setChatHandler((ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x100 replaces leftover bits, and a pass with that bit alone refreshes
            // everything.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMessage((app.chat2.MessageTuple) object,
                        fieldId);
            case 1:
                return onChangeUser((app.chat2.Contact) object,
                        fieldId);
        }
        return false;
    }

    private boolean onChangeMessage(app.chat2.MessageTuple Message, int fieldId) {
        // Field 0 sets 0x1 for a whole-message change. Field 27 sets 0x18, which refreshes both
        // the thumbnail (mask 0x109) and the action button (mask 0x133). Field 28 sets 0x20, which
        // refreshes the action button only. Fields 21 and 58 set 0x40 and 0x80, which refresh the
        // status icon (mask 0x1c1). Any other field returns false, so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 27) {
            synchronized (this) {
                mDirtyFlags |= 0x18L;
            }
            return true;
        }
        if (fieldId == 28) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 21) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == 58) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUser(app.chat2.Contact User, int fieldId) {
        // Bit 0x2 re-runs the sender comparison, which feeds the action button (mask 0x133) and
        // the highlight (mask 0x103).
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
        // The bits are copied and cleared under the lock, so a change made during the pass is kept
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.chat2.MessageTuple message = this.item;
        String messageFileDescription = null;
        DateTime messageCreatedAt = null;
        String forwardedFromText = null;
        String messageCaption = null;
        boolean messageHasCaption = false;
        boolean messageForwarded = false;
        boolean messageFromMe = false;
        boolean messageRead = false;
        String messageFilePath = null;
        String messageThumbnailPath = null;
        boolean messageHasLocalFile = false;
        boolean messageFileDeleted = false;
        boolean messageInProgress = false;
        Long messageSenderId = null;
        boolean buttonHasLocalFile = false;
        boolean sentByCurrentUser = false;
        if ((dirtyFlags & 0x1fbL) != 0) {
            if ((dirtyFlags & 0x101L) != 0) {
                String forwardedFromName = null;
                if (message != null) {
                    messageFileDescription = message.getFileDescription();
                    messageCreatedAt = message.getSortTimestamp();
                    messageCaption = message.getCaption();
                    messageHasCaption = message.hasCaption();
                    forwardedFromName = message.getForwardedFromName();
                    messageForwarded = message.isForward();
                }
                // The forwarded_from string is built whenever this mask matches, even with a null
                // message, in which case the name argument is null.
                forwardedFromText = timeView.getResources()
                        .getString(R.string.forwarded_from, forwardedFromName);
            }
            if ((dirtyFlags & 0x1c1L) != 0 && message != null) {
                messageFromMe = message.isOutgoing();
                messageRead = message.isRead();
            }
            if ((dirtyFlags & 0x109L) != 0 && message != null) {
                messageFilePath = message.getFilePath();
                messageThumbnailPath = message.getThumbnailPath();
                messageHasLocalFile = message.hasLocalFile();
            }
            if ((dirtyFlags & 0x103L) != 0 && message != null) {
                messageFileDeleted = message.isFileDeleted();
            }
            // hasLocalFile is read here separately from the thumbnail's copy, so each view group
            // can refresh under its own mask.
            if ((dirtyFlags & 0x133L) != 0 && message != null) {
                messageInProgress = message.isInProgress();
                messageSenderId = message.getAuthorId();
                buttonHasLocalFile = message.hasLocalFile();
            }
        }
        if ((dirtyFlags & 0x133L) != 0) {
            // compares the message sender with the signed-in user
            Contact currentUser = BaseViewModel.Companion.getUser();
            // Registering the current user in slot 1 on each such pass keeps slot 1 observing
            // whatever user BaseViewModel returns now, so a change to that user sets bit 0x2.
            updateRegistration(1, currentUser);
            Long currentUserId = currentUser != null ? currentUser.getContactId() : null;
            sentByCurrentUser = messageSenderId != null ? messageSenderId.equals(currentUserId) : false;
        }
        if ((dirtyFlags & 0x1c1L) != 0) {
            ViewBindingAdapters.setMessageStatusIcon(this.statusView, messageFromMe, messageRead);
        }
        if ((dirtyFlags & 0x133L) != 0) {
            ViewBindingAdapters.setMessageVisibility(this.actionButton, message, sentByCurrentUser, messageInProgress, buttonHasLocalFile);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, messageCaption);
            ViewBindingAdapters.setVisibilityGone(this.subtitleView, messageHasCaption);
            // The forwarded-from text is rendered as HTML into timeView. timeView and iconView
            // show only for forwarded messages, and the sort timestamp goes to titleView.
            ViewBindingAdapters.setHtmlText(this.timeView, forwardedFromText);
            ViewBindingAdapters.setVisibilityGone(this.timeView, messageForwarded);
            ViewBindingAdapters.setVisibilityGone(this.iconView, messageForwarded);
            ViewBindingAdapters.setTimeText(this.titleView, messageCreatedAt);
            // The content description is set only when the build SDK int is at least 4.
            if (getBuildSdkInt() >= 4) {
                this.thumbnailView.setContentDescription(messageFileDescription);
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Clipping never changes, so it is applied only on a full invalidation pass.
            ViewBindingAdapters.setClipToOutline(this.thumbnailView, true);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            // The adapter gets the file path, the thumbnail path and whether a local file exists,
            // and picks the image from these.
            ViewBindingAdapters.loadImageWithFallback(this.thumbnailView, messageFilePath, messageThumbnailPath, messageHasLocalFile);
        }
        // Every bit of 0x103 is also in 0x133, so sentByCurrentUser has always been computed on
        // any pass that reaches this line.
        if ((dirtyFlags & 0x103L) != 0) {
            ViewBindingAdapters.setHighlighted(this.mContentLayout, messageFileDeleted, sentByCurrentUser);
        }
    }
}
