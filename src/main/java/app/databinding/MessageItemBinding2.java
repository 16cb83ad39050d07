/*
 * Binds a MessageTuple and a ChatViewModel listener onto a message row whose views are held by the
 * ConversationItemBinding superclass, and sends three click sources back to that listener. Setters
 * and observed property changes of the message each OR a bit into dirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock, reads only the message getters whose
 * masks match, derives a few booleans (group name visibility, hide, menu visibility) and pushes
 * the values to the views through the adapters. Bits 0x200 and above are set only on the local
 * copy inside executeBindings, to pick between branches. invalidateAll sets 0x100, which each
 * view-update mask includes, so a full pass also attaches the click listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindingAdapters;
import app.chat2.MessageTuple;
import app.callback.ClickHandler;
import chat2.ChatViewModel;

import at.grabner.circleprogress.CircleProgressView;

import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.vanniktech.emoji.EmojiTextView;

import org.joda.time.DateTime;

/**
 * Local field index 0 is the observed message. ClickHandler source ids 1, 2 and 3 lead in onClick
 * to openAuthorProfile, searchMessage and cancelFileTransfer.
 */
public class MessageItemBinding2 extends ConversationItemBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // R.id.view is the only view found by id rather than by binding tag; mapBindings stores it
        // in slot 13, the last of the 14 slots the constructor asks for.
        sViewsWithIds.put(R.id.view, 13);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Source id 1; attached to chatProfileImageView, and its click calls openAuthorProfile.
     */
    @Nullable
    private final View.OnClickListener messageClickListener;
    /**
     * Source id 2; attached to userProfileLayout, and its click calls searchMessage.
     */
    @Nullable
    private final View.OnClickListener avatarClickListener;
    /**
     * Source id 3; attached to circleProgress, and its click calls cancelFileTransfer.
     */
    @Nullable
    private final View.OnClickListener retryClickListener;

    // dirty flag
    private long dirtyFlags = -1L;

    /**
     * This constructor will bind items to the views.
     *
     * @param bindingComponent DataBinding component
     * @param root             The view
     */
    public MessageItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root ConstraintLayout and slots 1 to 12 are the tagged views; the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private MessageItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, here only the message registered in
        // setMessage. The slot order must follow the superclass constructor's parameter order.
        super(bindingComponent, root, 1
                , (TextView) bindings[3]
                , (AvatarView) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (ImageButton) bindings[8]
                , (CircleProgressView) bindings[9]
                , (TextView) bindings[12]
                , (ImageView) bindings[7]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[5]
                , (EmojiTextView) bindings[6]
                , (ConstraintLayout) bindings[4]
                , (View) bindings[13]
        );
        // views
        this.tvGroupMemberName.setTag(null);

        // Each setTag(null) clears the layout tag that mapBindings used to locate that view.
        this.chatProfileImageView.setTag(null);

        this.chatProfileLayout.setTag(null);

        this.closeBtn.setTag(null);

        this.circleProgress.setTag(null);

        this.chatMessage.setTag(null);

        this.profileImageView.setTag(null);

        this.tvNewMessage.setTag(null);

        this.tvMessageTime.setTag(null);

        // The root is not a superclass field, so it is kept here from slot 0.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.tvUnreadMessage.setTag(null);

        this.tvUserLastMessage.setTag(null);

        this.userProfileLayout.setTag(null);
        // all subview binding processed
        setRootTag(root);
        // listeners
        messageClickListener = new ClickHandler(this, 1);
        avatarClickListener = new ClickHandler(this, 2);
        retryClickListener = new ClickHandler(this, 3);

        // invalidate all
        invalidateAll();
    }

    /**
     * Id 46 takes a MessageTuple and id 80 a ChatViewModel; a value of another type makes the cast
     * throw ClassCastException, and any other id returns false with nothing changed.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (46 == variableId) {
            setMessage((MessageTuple) variable);
        }
        else if (80 == variableId) {
            setListener((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets the message.
     *
     * @param message The message.
     */
    public void setMessage(@Nullable MessageTuple message) {
        // Registering before storing moves observation from the previous message to the new one at
        // local index 0, so its property changes arrive in onFieldChange.
        updateRegistration(0, message);
        this.mContact = message;
        synchronized (this) {
            // Bit 0x1 is in every mask that guards a message read or a view update, except the
            // click-listener block at 0x100, so a new message refreshes every message-derived
            // view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    /**
     * Sets the listener.
     *
     * @param keyOwnerListener The listener.
     */
    public void setListener(@Nullable ChatViewModel keyOwnerListener) {
        this.mListener = keyOwnerListener;
        synchronized (this) {
            // Bit 0x2 appears only in mask 0x107, so a new listener recomputes hasGroup, the group
            // name and the avatar visibility; the click handlers read mListener at click time and
            // need no rebind.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Reset the dirty flags
        long dirtyFlags;

        // Copying and zeroing under the lock means a setter or property change that arrives during
        // this pass sets fresh bits and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // message
        MessageTuple message = this.mContact;
        // listener item owner
        ChatViewModel listener = this.mListener;
        // message authorName
        String messageMsgAuthorName = null;
        // message msg authorPicture
        String messageMsgAuthorPicture = null;
        // message bodyTitle
        String messageBodyTitle = null;
        // message timestamp
        DateTime messageCreatedTimestamp = null;
        // context has group
        boolean contextHasGroup = false;
        // message file name
        String messageFileName = null;
        // message has body title
        boolean messageHasBodyTitle = false;
        // show bubble
        boolean messageShowBubble = false;
        // message uploadHeaderText
        String messageUploadHeaderText = null;
        // message formatted size
        String messageUploadHeaderFormattedSize = null;
        // message uploadingBodyAuthor
        String messageUploadingBodyAuthor = null;
        // name shown only for group bubbles
        boolean showGroupBubble = false;
        // message pinned
        boolean messagePinned = false;
        // send complete and file size matching
        boolean hide = false;
        // is favorite
        boolean messageIsFavorite = false;
        // menu button visibility
        boolean menuButtonVisible = false;
        // message bodyFullPath
        String messageBodyFullPath = null;
        // message bodyThumbPath
        String messageBodyThumbPath = null;
        // message bodyDeliveryStatus
        int messageBodyDeliveryStatus = 0;
        // message uploadHeaderDeliveryStatus
        int messageUploadHeaderDeliveryStatus = 0;
        // message isSendComplete
        boolean messageIsSendComplete = false;

        // 0x1ff covers bits 0x1 to 0x100, so any setter, property change or invalidateAll enters
        // this block; with a null message every local keeps its default of null, false or 0.
        if ((dirtyFlags & 0x1ffL) != 0L) {

            if ((dirtyFlags & 0x107L) != 0L) {
                if (message != null) {
                    messageShowBubble = message.isShowBubble();
                }
            }

            // Mask 0x101 holds only the message bit and the full bit: these nine getters have no
            // property id in onChangeMessage, so they are read again only when the whole message
            // changes.
            if ((dirtyFlags & 0x101L) != 0L) {

                if (message != null) {
                    messageFileName = message.getFileName();
                    messageCreatedTimestamp = message.getSortTimestamp();
                    messageMsgAuthorPicture = message.getMsgAuthorPicture();
                    messageBodyTitle = message.getBodyCaptionSource();
                    messageMsgAuthorName = message.getAuthorName();
                    messageUploadingBodyAuthor = message.getUpBodyAuthorName();
                    messagePinned = message.isPinned();
                    messageUploadHeaderFormattedSize = message.getSideFormattedFileSize();
                    messageHasBodyTitle = message.hasBodyCaptionSource();
                }
            }

            // progress state
            if ((dirtyFlags & 0x1c1L) != 0L) {

                // 0x1c1 adds ids 9 (0x40) and 76 (0x80). Example: a change reported for id 9 sets
                // 0x40, which rereads both delivery statuses and, at the end, updates only the
                // progress value.
                if (message != null) {
                    messageUploadHeaderDeliveryStatus = message.getUpBodyDeliveryStatus();
                    messageBodyDeliveryStatus = message.getBodyDeliveryStatus();
                }
            }

            // thumbnail
            if ((dirtyFlags & 0x111L) != 0L) {

                // Id 27 (0x10) also matches 0x131, so a path change rereads the send-complete flag
                // that loadImageWithFallback also receives.
                if (message != null) {
                    messageBodyFullPath = message.getFullFilePath();
                    messageBodyThumbPath = message.getThumbnailPath();
                }
            }

            // header title
            if ((dirtyFlags & 0x109L) != 0L) {

                // Id 77 (0x8) reaches only this read and the header text at the end.
                if (message != null) {
                    messageUploadHeaderText = message.getUpBodyText();
                }
            }

            if ((dirtyFlags & 0x131L) != 0L) {

                if (message != null) {
                    // The send-complete flag feeds the hide flag, the menu button and the
                    // thumbnail; mask 0x131 joins ids 27 and 28 with the message bit.
                    messageIsSendComplete = message.isSendComplete();
                }
                // selects whether the file size check runs
                if (messageIsSendComplete) {
                    // Example: isSendComplete true sets 0x4000, so the later 0x4000 check reads
                    // isFileSizeMatching; false sets 0x2000 instead, and hide stays false.
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }

            if ((dirtyFlags & 0x121L) != 0L) {

                if (message != null) {
                    // Id 28 (0x20) also drives the progress visibility; the same flag is read
                    // again further down when hide is false.
                    messageIsFavorite = message.isFavorite();
                }
            }
        }

        // Group state comes from the listener, so it is read outside the message block and works
        // with a null message; a null listener counts as no group.
        if ((dirtyFlags & 0x107L) != 0L) {

            if (listener != null) {
                contextHasGroup = listener.hasGroup();
            }

            if (contextHasGroup) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
        }

        if ((dirtyFlags & 0x107L) != 0L) {
            // Example: hasGroup true with isShowBubble true gives true for tvGroupMemberName; if
            // either is false it gives false.
            showGroupBubble = contextHasGroup && messageShowBubble;
        }

        if ((dirtyFlags & 0x4000L) != 0L) {

            if (message != null) {
                // Reached only when the send completed in this pass; a null message leaves hide
                // false.
                hide = message.isFileSizeMatching();
            }
        }

        if ((dirtyFlags & 0x131L) != 0L) {

            // Together with the 0x4000 branch above, hide ends as isSendComplete &&
            // isFileSizeMatching.
            if (!messageIsSendComplete) {
                hide = false;
            }
            // selects whether the favorite state is read again
            if (hide) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
        }

        if ((dirtyFlags & 0x200L) != 0L) {

            if (message != null) {
                // When hide is false, the favorite flag decides the menu, so it is read here even
                // if 0x121 did not match. Example: a change for id 27 alone gives 0x10, which
                // misses 0x121 but reaches this read through 0x131 and 0x200.
                messageIsFavorite = message.isFavorite();
            }
        }

        // menu button
        if ((dirtyFlags & 0x131L) != 0L) {
            // Example: sent and size matching gives hide true, so the menu is off whatever the
            // favorite state; unsent and not favorite gives true.
            menuButtonVisible = !(hide || messageIsFavorite);
        }

        // set the personal data
        if ((dirtyFlags & 0x101L) != 0L) {
            // All views fed by the nine 0x101 getters are written together, and null values go to
            // the adapters as they are.
            TextViewBindingAdapter.setText(this.tvGroupMemberName, messageMsgAuthorName);
            // color the author name
            ViewBindingAdapters.setColorFromHash(this.tvGroupMemberName, messageMsgAuthorName);
            // show the avatar
            ViewBindingAdapters.setAvatar(this.chatProfileImageView, messageMsgAuthorName, messageMsgAuthorPicture, messagePinned);
            ViewBindingAdapters.setVisibilityGone(this.chatMessage, messageHasBodyTitle);
            TextViewBindingAdapter.setText(this.chatMessage, messageBodyTitle);
            TextViewBindingAdapter.setText(this.tvNewMessage, messageUploadHeaderFormattedSize);
            ViewBindingAdapters.setTimeText(this.tvMessageTime, messageCreatedTimestamp);
            TextViewBindingAdapter.setText(this.tvUnreadMessage, messageUploadingBodyAuthor);
            // View.setContentDescription exists from API level 4, which is why the build SDK is
            // checked.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.profileImageView.setContentDescription(messageFileName);
            }
        }

        if ((dirtyFlags & 0x107L) != 0L) {

            ViewBindingAdapters.setVisibilityGone(this.tvGroupMemberName, showGroupBubble);
            // The avatar adapter takes the two inputs separately instead of the combined
            // showGroupBubble.
            ViewBindingAdapters.setAvatarVisibility(this.chatProfileImageView, contextHasGroup, messageShowBubble);
        }
        // set the click listeners
        if ((dirtyFlags & 0x100L) != 0L) {

            // Bit 0x100 comes only from invalidateAll, so the listeners and the outline clipping
            // are set on the first pass and after each full invalidation, not on data changes.
            this.chatProfileImageView.setOnClickListener(messageClickListener);
            this.circleProgress.setOnClickListener(retryClickListener);
            ViewBindingAdapters.setClipToOutline(this.profileImageView, true);
            this.userProfileLayout.setOnClickListener(avatarClickListener);
        }
        // set the bubble background
        if ((dirtyFlags & 0x105L) != 0L) {
            // 0x105 is the message bit, id 66 (0x4) and the full bit; MessageOutgoingBinding
            // passes true where this passes false.
            ViewBindingAdapters.setBubbleBackground(this.chatProfileLayout, messageShowBubble, false);
        }
        // set the menu button visibility
        if ((dirtyFlags & 0x131L) != 0L) {
            this.closeBtn.setVisibility(ViewBindingAdapters.toVisibility(menuButtonVisible));
        }
        // progress visibility
        if ((dirtyFlags & 0x121L) != 0L) {
            // The favorite flag comes from the 0x121 read or from the second read under 0x200.
            ViewBindingAdapters.setProgressVisibility(this.circleProgress, messageIsFavorite);
        }
        // progress value
        if ((dirtyFlags & 0x1c1L) != 0L) {
            ViewBindingAdapters.setProgressValue(this.circleProgress, messageBodyDeliveryStatus, messageUploadHeaderDeliveryStatus);
        }
        // set the thumbnail image
        if ((dirtyFlags & 0x111L) != 0L) {
            // A change to id 27 (0x10) matches both 0x111 and 0x131, so the paths and the
            // send-complete flag arrive in the same pass.
            ViewBindingAdapters.loadImageWithFallback(this.profileImageView, messageBodyFullPath, messageBodyThumbPath, messageIsSendComplete);
        }
        // set the header text
        if ((dirtyFlags & 0x109L) != 0L) {
            TextViewBindingAdapter.setText(this.tvUserLastMessage, messageUploadHeaderText);
        }
    }

    /**
     * Invalidates all and make the variables dirty for update.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops pending bits, which costs nothing because 0x100 is
            // in every view-update mask.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Once any bind-able variable changes, mark it dirty and call for update the binding.
     *
     * @param localFieldIndex index of the observed field in this binding
     * @param localFieldObject the observed field
     * @return if the binding is dirty and ready to update, return true.
     */
    @Override
    protected boolean onFieldChange(int localFieldIndex, Object localFieldObject, int fieldId) {
        switch (localFieldIndex) {

            case 0:
                return onChangeMessage((MessageTuple) localFieldObject, fieldId);
        }
        return false;
    }

    private boolean onChangeMessage(MessageTuple localFieldObject, int fieldId) {
        // Property id 0 means the whole message changed, so it shares the 0x1 bit with setMessage.
        // Every other known id sets one bit, and an unknown id returns false, so no rebind is
        // asked for.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // localize variables for thread safety
        // listener
        ChatViewModel listener = this.mListener;
        // message
        MessageTuple message = this.mContact;
        // Only the listener is null-checked; the message is passed on as read, possibly null.
        boolean listenerNotNull = (listener != null);

        switch (sourceId) {
            // From circleProgress, through retryClickListener.
            case 3:
                if (listenerNotNull) {
                    listener.cancelFileTransfer(message);
                }
                break;
            // From userProfileLayout, through avatarClickListener.
            case 2:
                if (listenerNotNull) {
                    listener.searchMessage(message);
                }
                break;
            // From chatProfileImageView, through messageClickListener; any other source id does
            // nothing.
            case 1:
                if (listenerNotNull) {
                    listener.openAuthorProfile(message);
                }
        }
    }

    /**
     * The flag to indicate if this binding is invalid and need to update the UI.
     *
     * @return True to enable binding update method.
     */
    @Override
    public boolean hasPendingBindings() {
        // True while any bit is pending, including the 0x100 set by the constructor before the
        // first pass.
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

}
