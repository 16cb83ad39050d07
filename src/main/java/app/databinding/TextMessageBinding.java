/*
 * Binds one message row that shows an author header, an avatar, a file name and size, body text
 * and delivery progress. It tracks one MessageTuple, observed at local id 0, and one ChatViewModel
 * listener, whose hasGroup answer also affects the layout. Setters and onChangeViewModel only set
 * bits in mDirtyFlags and request a rebind. executeBindings takes and clears the bits, reads the
 * tuple values those bits need, picks between the forwarded body's file and the message's own
 * file, and updates just the views tied to the changed bits. Taps on the avatar, footer and
 * progress view return through onClick, which passes the current tuple to the listener.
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

import at.grabner.circleprogress.CircleProgressView;

import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.vanniktech.emoji.EmojiTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import chat2.ChatViewModel;
import app.chat2.MessageTuple;

import org.joda.time.DateTime;

public class TextMessageBinding extends ChatItemBinding8 implements ClickHandler.Listener {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // view and barrier4 have ids but no binding expressions; registering them gives them slots
        // 13 and 14, which the constructor hands to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 13);
        sViewsWithIds.put(R.id.barrier4, 14);
    }

    // views
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener upBodyClickListener;
    private final View.OnClickListener cancelClickListener;
    /**
     * Each ClickHandler id selects a case in onClick: 1 is the avatar, 2 the footer and 3 the
     * progress view.
     */
    private final View.OnClickListener avatarClickListener;
    /**
     * Bit map: 0x1 means the tuple was set or changed as a whole, 0x2 the listener, 0x4 to 0x40
     * single tuple properties, and 0x80 a full rebind. Bits from 0x100 up exist only in the local
     * copy during executeBindings. It is -1 until the constructor's invalidateAll sets it to 0x80.
     * All access is under the lock on this.
     */
    private long mDirtyFlags = -1;

    public TextMessageBinding(DataBindingComponent bindingComponent, View root) {
        // Fills 15 slots; the indexes below are slot positions, not view ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private TextMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed objects. Only the tuple is observed, which is why
        // onFieldChange handles just local id 0.
        super(bindingComponent, root, 1
                , (TextView) bindings[3]
                , (AvatarView) bindings[1]
                , (Barrier) bindings[14]
                , (ConstraintLayout) bindings[2]
                , (ImageButton) bindings[8]
                , (CircleProgressView) bindings[9]
                , (ImageView) bindings[7]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[5]
                , (EmojiTextView) bindings[6]
                , (TextView) bindings[12]
                , (ConstraintLayout) bindings[4]
                , (View) bindings[13]
        );
        // Clears the tags used to find each view; setRootTag then links the root view back to this
        // binding.
        this.titleText.setTag(null);
        this.avatarView.setTag(null);
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        this.progressView.setTag(null);
        this.iconView.setTag(null);
        this.nameText.setTag(null);
        this.countText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleText.setTag(null);
        this.messageText.setTag(null);
        this.timeText.setTag(null);
        this.footerLayout.setTag(null);
        setRootTag(root);
        // listeners
        upBodyClickListener = new ClickHandler(this, 2);
        cancelClickListener = new ClickHandler(this, 3);
        // Created before invalidateAll because the 0x80 bit it sets is what attaches them in
        // executeBindings.
        avatarClickListener = new ClickHandler(this, 1);
        // invalidate all to bind the fields
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means a change during this pass sets a fresh bit for
        // the next pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageTuple viewModel = TextMessageBinding.this.viewModel;
        // The listener is read here, not only when clicked, because avatar and author-name
        // visibility depend on its hasGroup answer.
        ChatViewModel listener = progressModel;
        boolean showBubble;
        int upBodyDeliveryStatus;
        boolean isForward;
        boolean forward;
        DateTime createdTimestamp;
        String authorPicture;
        String upBodyText;
        String upBodyAuthorName;
        boolean fileSizeMatching;
        boolean pinned;
        boolean favorite;
        String authorName;
        int bodyDeliveryStatus;
        // Unlike the audio row, this mask includes the listener bit 0x2.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0x87 includes the listener bit because showBubble is combined with hasGroup for the
            // avatar and the title visibility.
            if ((dirtyFlags & 0x87L) != 0 && viewModel != null) {
                showBubble = viewModel.isShowBubble();
            } else {
                showBubble = false;
            }
            // Five values are read together when properties 9, 76 or 28 change, because
            // setScrollButtonVisibility takes all of them.
            if ((dirtyFlags & 0xf1L) != 0 && viewModel != null) {
                upBodyDeliveryStatus = viewModel.getUpBodyDeliveryStatus();
                isForward = viewModel.isForward();
                favorite = viewModel.isFavorite();
                fileSizeMatching = viewModel.isFileSizeMatching();
                bodyDeliveryStatus = viewModel.getBodyDeliveryStatus();
            } else {
                upBodyDeliveryStatus = 0;
                isForward = false;
                favorite = false;
                fileSizeMatching = false;
                bodyDeliveryStatus = 0;
            }
            // Header values are reloaded only for a new tuple, a whole-tuple change or a full
            // rebind; no single property bit covers them.
            long headerFlags = dirtyFlags & 0x81L;
            if (headerFlags != 0) {
                if (viewModel != null) {
                    createdTimestamp = viewModel.getSortTimestamp();
                    authorPicture = viewModel.getMsgAuthorPicture();
                    pinned = viewModel.isPinned();
                    authorName = viewModel.getAuthorName();
                    upBodyAuthorName = viewModel.getUpBodyAuthorName();
                    forward = viewModel.isForward();
                } else {
                    createdTimestamp = null;
                    authorPicture = null;
                    authorName = null;
                    upBodyAuthorName = null;
                    pinned = false;
                    forward = false;
                }
                if (headerFlags != 0) {
                    // forwarded messages show the file of the forwarded body
                    if (forward) {
                        dirtyFlags = dirtyFlags | 0x800L | 0x2000L;
                    } else {
                        // Not forwarded: 0x400 and 0x1000 select the message's own body file name
                        // and size below.
                        dirtyFlags = dirtyFlags | 0x400L | 0x1000L;
                    }
                }
            } else {
                createdTimestamp = null;
                authorPicture = null;
                authorName = null;
                upBodyAuthorName = null;
                pinned = false;
                forward = false;
            }
            // 0x89 adds property 77 (0x8), the only one that drives messageText.
            if ((dirtyFlags & 0x89L) != 0 && viewModel != null) {
                upBodyText = viewModel.getUpBodyText();
            } else {
                upBodyText = null;
            }
        } else {
            createdTimestamp = null;
            authorPicture = null;
            upBodyText = null;
            authorName = null;
            upBodyAuthorName = null;
            showBubble = false;
            upBodyDeliveryStatus = 0;
            isForward = false;
            pinned = false;
            favorite = false;
            fileSizeMatching = false;
            bodyDeliveryStatus = 0;
            forward = false;
        }
        long groupFlags = dirtyFlags & 0x87L;
        boolean hasGroup;
        if (groupFlags != 0) {
            // With no listener set, hasGroup is false, so the avatar treatment for groups and the
            // author name stay off.
            if (listener != null) {
                hasGroup = listener.hasGroup();
            } else {
                hasGroup = false;
            }
            if (groupFlags != 0) {
                dirtyFlags |= hasGroup ? 0x200L : 0x100L;
            }
        } else {
            hasGroup = false;
        }
        long avatarFlags = dirtyFlags & 0x87L;
        // Example: hasGroup true with showBubble true shows the author name; hasGroup false hides
        // it whatever showBubble is.
        boolean authorNameVisible = avatarFlags != 0 ? hasGroup ? showBubble : false : false;
        // Each getter runs only when the forward branch above set its bit, so only one of the name
        // pairs and one of the size pairs is fetched.
        String bodyFileName = (dirtyFlags & 0x400L) != 0 && viewModel != null ? viewModel.getBodyFileName() : null;
        String upBodyFileName = (dirtyFlags & 0x800L) != 0 && viewModel != null ? viewModel.getUpBodyFileName() : null;
        Long upBodyFileSize = (dirtyFlags & 0x2000L) != 0 && viewModel != null ? viewModel.getUpBodyFileSize() : null;
        Long bodyFileSize = (dirtyFlags & 0x1000L) != 0 && viewModel != null ? viewModel.getBodyFileSize() : null;
        long fileFlags = dirtyFlags & 0x81L;
        Long fileSize;
        String fileName;
        if (fileFlags != 0) {
            // Example: for a forwarded message, 0x800 and 0x2000 were set, so the name and size
            // come from the forwarded body, and the unread own-body values stay null.
            fileSize = forward ? upBodyFileSize : bodyFileSize;
            fileName = forward ? upBodyFileName : bodyFileName;
        } else {
            fileName = null;
            fileSize = null;
        }
        // The header, file and time views are written only under 0x81, the same condition that
        // loaded their values.
        if (fileFlags != 0) {
            TextViewBindingAdapter.setText(this.titleText, authorName);
            ViewBindingAdapters.setColorFromHash(this.titleText, authorName);
            ViewBindingAdapters.setAvatar(this.avatarView, authorName, authorPicture, pinned);
            TextViewBindingAdapter.setText(this.nameText, fileName);
            ViewBindingAdapters.setFormattedValueText(this.countText, fileSize);
            TextViewBindingAdapter.setText(this.subtitleText, upBodyAuthorName);
            ViewBindingAdapters.setTimeText(this.timeText, createdTimestamp);
        }
        // Runs for 0x2 as well, so setting a listener re-evaluates group-dependent visibility.
        if (avatarFlags != 0) {
            ViewBindingAdapters.setVisibilityGone(this.titleText, authorNameVisible);
            ViewBindingAdapters.setAvatarVisibility(this.avatarView, hasGroup, showBubble);
        }
        // Handlers are attached only on a full rebind. Each one reads progressModel when tapped,
        // so a listener change needs no re-attachment.
        if ((dirtyFlags & 0x80L) != 0) {
            this.avatarView.setOnClickListener(avatarClickListener);
            this.progressView.setOnClickListener(cancelClickListener);
            this.footerLayout.setOnClickListener(upBodyClickListener);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            // 0x85 leaves out the listener bit, since the background depends only on showBubble.
            // The false third argument differs from the audio row's true.
            ViewBindingAdapters.setBubbleBackground(this.rootLayout, showBubble, false);
        }
        if ((dirtyFlags & 0xf1L) != 0) {
            ViewBindingAdapters.setScrollButtonVisibility(this.actionButton, bodyDeliveryStatus, upBodyDeliveryStatus, isForward, favorite, fileSizeMatching);
        }
        // Only the favorite flag changes progress visibility, so 0xc1 adds just property 28 (0x40)
        // to the tuple and full-rebind bits.
        if ((dirtyFlags & 0xc1L) != 0) {
            ViewBindingAdapters.setProgressVisibility(this.progressView, favorite);
        }
        // Both views use the delivery statuses, which change with properties 9 and 76; favorite
        // changes do not reach here.
        if ((dirtyFlags & 0xb1L) != 0) {
            ViewBindingAdapters.setProgressValue(this.progressView, bodyDeliveryStatus, upBodyDeliveryStatus);
            ViewBindingAdapters.setCompletedVisibility(this.iconView, bodyDeliveryStatus, upBodyDeliveryStatus, isForward, fileSizeMatching);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, upBodyText);
        }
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
            // Assigned rather than ORed, because 0x80 alone matches every mask in executeBindings.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (46 == variableId) {
            // 46 and 80 are the variable ids for the tuple and the listener; any other id returns
            // false to mark it unused here.
            setViewModel((MessageTuple) variable);
        } else if (80 == variableId) {
            setListener((ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(MessageTuple ViewModel) {
        // Moves observation at local id 0 from the previous tuple to this one.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setListener(ChatViewModel Listener) {
        this.progressModel = Listener;
        synchronized (this) {
            // Bit 0x2 re-runs hasGroup and the visibility steps that depend on it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((MessageTuple) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(MessageTuple ViewModel, int fieldId) {
        // Property 0 means the whole tuple changed, and 0x1 matches every read mask. Matched ids
        // return true to request a rebind; unmatched ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 66) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 77) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 76) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 28) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    // Listener Stub Implementations

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 3: {
                // localize variables for thread safety
                MessageTuple ViewModel = viewModel;
                ChatViewModel Listener = progressModel;
                boolean listenerNotNull = (Listener) != (null);
                // Only the listener is checked. Each handler receives viewModel as it is, which
                // is null when no message is bound.
                if (listenerNotNull) {
                    Listener.cancelFileTransfer(ViewModel);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                MessageTuple ViewModel = viewModel;
                ChatViewModel Listener = progressModel;
                boolean listenerNotNull = (Listener) != (null);
                if (listenerNotNull) {
                    // The footer tap passes the tuple to searchMessage.
                    Listener.searchMessage(ViewModel);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                MessageTuple ViewModel = viewModel;
                ChatViewModel Listener = progressModel;
                boolean listenerNotNull = (Listener) != (null);
                if (listenerNotNull) {
                    // The avatar tap passes the tuple to openAuthorProfile.
                    Listener.openAuthorProfile(ViewModel);
                }
                break;
            }
        }
    }
}
