/*
 * Binds a MessageTuple item and a ChatViewModel to a chat-row layout of twelve mapped views, and
 * redraws only the views whose inputs changed. setItem, setViewModel and item field notifications
 * OR bits into mDirtyFlags under the object lock. executeBindings takes a snapshot of those bits,
 * clears them, calls only the item getters that the set bits need, and passes the values through
 * ViewBindingAdapters and TextViewBindingAdapter. The item's forward flag decides whether the
 * avatar, name and subtitle views get the forwarded sender's values or the direct sender's. Two
 * ClickHandler callbacks send layout and button clicks back to the view model through onClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.vanniktech.emoji.EmojiTextView;

import org.joda.time.DateTime;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public class ChatItemBinding6 extends ChatItemBinding5 implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // R.id.view is listed so that mapBindings puts that view into slot 11 even though it has
        // no binding expression. It is passed to the superclass as the plain View argument.
        sViewsWithIds.put(R.id.view, 11);
    }

    @NonNull
    private final ConstraintLayout mRootView;

    @Nullable
    private final View.OnClickListener mCallback1;

    @Nullable
    private final View.OnClickListener mCallback2;

    /**
     * Pending-rebind bits: 0x1 means the item was replaced or notified as a whole, 0x2 the view
     * model, 0x4 to 0x20 single item fields, and 0x40 a full invalidation. Bits 0x80 to 0x1000 are
     * only added to the local copy inside executeBindings, where they pick the forwarded or the
     * direct sender getters.
     */
    private long mDirtyFlags;

    public ChatItemBinding6(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns an array of 12 slots. Slot 0 is the root
        // ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ChatItemBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, which is the item that setItem registers as
        // slot 0.
        super(bindingComponent, root, 1
                , (AvatarView) bindings[5]
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[10]
                , (TextView) bindings[3]
                , (EmojiTextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (ConstraintLayout) bindings[2]
                , (View) bindings[11]
                , (MaterialButton) bindings[8]
        );
        // Starts with every bit set until invalidateAll replaces the value with 0x40 a few lines
        // below.
        this.mDirtyFlags = -1L;
        // mapBindings has already used these tags to find the views, so they are cleared.
        this.chatAvatar.setTag(null);
        this.chatContainer.setTag(null);
        this.chatIcon.setTag(null);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        this.chatTitle.setTag(null);
        this.chatMessage.setTag(null);
        this.chatTime.setTag(null);
        this.chatUnread.setTag(null);
        this.chatStatus.setTag(null);
        this.chatLayout.setTag(null);
        this.chatButton.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // The ids 1 and 2 match the cases handled in onClick.
        this.mCallback1 = new ClickHandler(this, 1);
        this.mCallback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is 0x40, and every mask in executeBindings (0x7d, 0x45, 0x71, 0x49, 0x41, 0x40)
            // includes it. A full invalidation therefore re-reads every item value and re-attaches
            // the click listeners, so the value is assigned rather than ORed.
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or field change until executeBindings zeroes the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only local field 0, the item, is observed. Changes from any other slot report no
                // rebind.
                return onChangeItem((MessageTuple) obj, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(MessageTuple item, int fieldId) {
        // Each known field id sets one bit, and returning true schedules a rebind. For example, id
        // 66 sets 0x4, which only the masks 0x7d and 0x45 contain, so only the bubble background
        // is redone. Ids 21 and 58 (0x10, 0x20) reach the status icon, and id 77 (0x8) reaches the
        // message text. Unknown ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 66) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 77) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 58) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other variable id so the caller knows that this binding does not
        // hold that variable.
        if (46 == variableId) {
            setItem((MessageTuple) variable);
        } else if (80 == variableId) {
            setViewModel((ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable MessageTuple item) {
        // Moves observation to the new item, so its field changes arrive in onFieldChange as slot
        // 0.
        updateRegistration(0, item);
        this.mChatHandler = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setViewModel(@Nullable ChatViewModel viewModel) {
        this.mChatViewModel = viewModel;
        synchronized (this) {
            // No mask tested in executeBindings contains 0x2, so nothing is redrawn for a new view
            // model. onClick reads mChatViewModel at the moment of the click.
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear are done under the lock. A change that arrives while binding sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        MessageTuple item = this.mChatHandler;
        boolean itemIsForward = false;
        boolean itemIsShowBubble;
        DateTime itemCreatedTimestamp;
        boolean itemIsEdited;
        boolean itemIsDelivered;
        String itemUpBodyAuthorName;
        String itemUpBodyText;
        // 0x7d covers every item bit plus full invalidation. When none of them is set, all item
        // values keep their defaults and the item views are left alone.
        if ((dirtyFlags & 0x7dL) != 0L) {
            itemIsShowBubble = (dirtyFlags & 0x45L) != 0L && item != null ? item.isShowBubble() : false;
            long dirtyForward = dirtyFlags & 0x41L;
            boolean forward;
            // The forward flag adds one of two bit groups. 0x100, 0x400 and 0x1000 fetch the
            // forwarded picture, name and subtitle, while 0x80, 0x200 and 0x800 fetch the direct
            // ones. For example, dirty 0x1 with a forwarded item becomes 0x1501, so only the three
            // forwarded getters run below.
            if (dirtyForward != 0L) {
                if (item != null) {
                    itemCreatedTimestamp = item.getSortTimestamp();
                    itemUpBodyAuthorName = item.getUpBodyAuthorName();
                    forward = item.isForward();
                } else {
                    itemCreatedTimestamp = null;
                    itemUpBodyAuthorName = null;
                    forward = false;
                }
                if (dirtyForward != 0L) {
                    if (forward) {
                        dirtyFlags = dirtyFlags | 0x100L | 0x400L | 0x1000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80L | 0x200L | 0x800L;
                    }
                }
            } else {
                itemCreatedTimestamp = null;
                itemUpBodyAuthorName = null;
                forward = false;
            }
            // 0x71 means the item was replaced, a field with bit 0x10 or 0x20 changed, or
            // everything was invalidated. A null item yields false for both values.
            if ((dirtyFlags & 0x71L) != 0L && item != null) {
                itemIsDelivered = item.isDelivered();
                itemIsEdited = item.isEdited();
            } else {
                itemIsDelivered = false;
                itemIsEdited = false;
            }
            if ((dirtyFlags & 0x49L) != 0L && item != null) {
                itemUpBodyText = item.getUpBodyText();
            } else {
                itemUpBodyText = null;
            }
            // Stays false when the item block is skipped, which sends the author choice below to
            // the direct-sender values.
            itemIsForward = forward;
        } else {
            itemCreatedTimestamp = null;
            itemUpBodyAuthorName = null;
            itemUpBodyText = null;
            itemIsShowBubble = false;
            itemIsDelivered = false;
            itemIsEdited = false;
        }

        // Each getter runs only if its bit was added above and the item is non-null. Otherwise the
        // value is null.
        String itemSenderName = (dirtyFlags & 0x200L) != 0L && item != null ? item.getAuthorName() : null;
        String itemForwardedSenderName = (dirtyFlags & 0x400L) != 0L && item != null ? item.getForwardedSenderName() : null;
        String itemSenderPicture = (dirtyFlags & 0x80L) != 0L && item != null ? item.getMsgAuthorPicture() : null;
        String itemSenderSubtitle = (dirtyFlags & 0x800L) != 0L && item != null ? item.getSenderSubtitle() : null;
        String itemForwardedSenderPicture = (dirtyFlags & 0x100L) != 0L && item != null ? item.getForwardedSenderPicture() : null;
        String itemForwardedSenderSubtitle = (dirtyFlags & 0x1000L) != 0L && item != null ? item.getForwardedSenderSubtitle() : null;
        // Forwarded messages show the forwarded sender instead of the direct one
        long dirtyAuthor = dirtyFlags & 0x41L;
        String authorPicture;
        String authorName;
        String authorSubtitle;
        // dirtyAuthor is set in the same cases that added one of the sender bit groups, so the
        // value chosen here has always been fetched.
        if (dirtyAuthor != 0L) {
            authorPicture = itemIsForward ? itemForwardedSenderPicture : itemSenderPicture;
            authorName = itemIsForward ? itemForwardedSenderName : itemSenderName;
            authorSubtitle = itemIsForward ? itemForwardedSenderSubtitle : itemSenderSubtitle;
        } else {
            authorPicture = null;
            authorName = null;
            authorSubtitle = null;
        }

        if (dirtyAuthor != 0L) {
            // Values go to views as written: chatTitle gets the up-body author name, chatTime the
            // chosen author name, chatUnread the chosen subtitle and chatStatus the sort
            // timestamp.
            ViewBindingAdapters.setAvatar(this.chatAvatar, authorName, authorPicture, null);
            TextViewBindingAdapter.setText(this.chatTitle, itemUpBodyAuthorName);
            TextViewBindingAdapter.setText(this.chatTime, authorName);
            TextViewBindingAdapter.setText(this.chatUnread, authorSubtitle);
            ViewBindingAdapters.setTimeText(this.chatStatus, itemCreatedTimestamp);
        }
        if ((dirtyFlags & 0x45L) != 0L) {
            ViewBindingAdapters.setBubbleBackground(this.chatContainer, itemIsShowBubble, true);
        }
        if ((dirtyFlags & 0x71L) != 0L) {
            ViewBindingAdapters.setMessageStatusIcon(this.chatIcon, itemIsDelivered, itemIsEdited);
        }
        if ((dirtyFlags & 0x49L) != 0L) {
            TextViewBindingAdapter.setText(this.chatMessage, itemUpBodyText);
        }
        // Listeners are attached only on a full invalidation, since the callbacks never change
        // after construction.
        if ((dirtyFlags & 0x40L) != 0L) {
            this.chatLayout.setOnClickListener(this.mCallback1);
            this.chatButton.setOnClickListener(this.mCallback2);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1:
                // Item and view model are read at click time. A null view model drops the click,
                // while a null item is passed on as is.
                MessageTuple item = this.mChatHandler;
                ChatViewModel boolValueViewModel = this.mChatViewModel;
                boolean boolValue = boolValueViewModel != null;
                if (boolValue) {
                    boolValueViewModel.onItemClick(item);
                }
                break;
            // Same pattern for the button, which calls onItemActionClick instead.
            case 2:
                MessageTuple item1 = this.mChatHandler;
                ChatViewModel boolValue1ViewModel = this.mChatViewModel;
                boolean boolValue1 = boolValue1ViewModel != null;
                if (boolValue1) {
                    boolValue1ViewModel.onItemActionClick(item1);
                }
                break;
        }
    }
}
