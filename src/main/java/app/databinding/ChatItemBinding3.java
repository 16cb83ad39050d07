/*
 * Binds one chat list row to a MessageTuple item and a ChatViewModel, writing into the views that
 * ProfileCardBinding holds. Setters and observer callbacks only set bits in dirtyFlags and ask for
 * a rebind. executeBindings then takes and clears those bits under the lock and redraws only the
 * groups whose bits are set. Only the item is observed, so a change inside the view model shows up
 * only once it is set again or another bit triggers a pass. Clicks come back through onClick with
 * the callback id each ClickHandler was created with.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.joda.time.DateTime;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public class ChatItemBinding3 extends ProfileCardBinding implements ClickHandler.Listener {
    /**
     * With no included layouts and no views looked up by id, mapBindings fills its eight slots
     * only from tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener rowClickListener;
    private final android.view.View.OnClickListener avatarClickListener;
    /**
     * Bit 0x1 means the item was set or changed as a whole, 0x2 the view model was set, 0x4 item
     * property 66 changed, and 0x8 a full invalidation. The all-ones start value is replaced by
     * 0x8 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ChatItemBinding3(DataBindingComponent bindingComponent, View root) {
        // Slot 0 of the mapped views is the row root, and slots 1 to 7 go to the parent
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, sViewsWithIds));
    }
    private ChatItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields; only the item, at slot 0, is registered.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (com.syrano.nativechat.ui.utils.components.AvatarView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.titleText.setTag(null);
        this.avatar.setTag(null);
        this.nameText.setTag(null);
        this.actionButton.setTag(null);
        this.container.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badgeIcon.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // listeners
        this.avatarClickListener = new ClickHandler(ChatItemBinding3.this,2);
        this.rowClickListener = new ClickHandler(ChatItemBinding3.this,1);
        // Sets the full-invalidation bit so the first pass binds everything, listeners included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 alone makes every group in executeBindings run,
                // because each test mask (0xf, 0x9, 0x8, 0xd) includes it.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Id 46 routes to setItem and id 80 to setContactStatus. Any other id returns false,
            // so the caller knows the variable is not part of this layout.
            if (46 == variableId) {
                setItem((MessageTuple) variable);
            }
            else if (80 == variableId) {
                setContactStatus((ChatViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(MessageTuple Item) {
        // Moves the observer on local field 0 to the new item, so its later property changes reach
        // onFieldChange. A replaced item stops notifying this row.
        updateRegistration(0, Item);
        this.itemModel = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setContactStatus(ChatViewModel ContactStatus) {
        // Not registered as an observer: only assigning a new view model sets bit 0x2.
        this.viewModel = ContactStatus;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId
    ) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((MessageTuple) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(MessageTuple Item, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole item reported a change and is treated like setting it
            // anew with 0x1. Property 66 sets 0x4, which redraws visibility and the bubble but not
            // the text fields.
            case 0:
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            case 66:
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits inside the lock. A change arriving while the views are
            // updated then sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MessageTuple itemModel = this.itemModel;
        ChatViewModel viewModel = this.viewModel;
        boolean showBubble = false;
        DateTime itemModelGetCreatedTimestampGetValue = null;
        String itemModelMsgAuthorPicture = null;
        String itemModelGetUpBodyDescriptionItemModelAuthorName = null;
        String itemModelAuthorName = null;
        long upBodyRowId = 0;
        String itemModelUpBodyLabel = null;
        Long itemModelGetUpBodyRowId = null;
        boolean itemModelPinned = false;
        boolean viewModelHasGroup = false;

        // Mask 0xf covers all four bits, so any pending change reads showBubble and hasGroup anew.
        if ((dirtyFlags & 0xfL) != 0) {

                    if (itemModel != null) {
                        // read item.showBubble
                        showBubble = itemModel.isShowBubble();
                    }
                    if (viewModel != null) {
                        // read vm.hasGroup
                        viewModelHasGroup = viewModel.hasGroup();
                    }
                if((dirtyFlags & 0xfL) != 0) {
                    if(viewModelHasGroup) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // 0x9 is item set or full invalidation; only then are the item's text, picture,
                // timestamp and row id read, and a null row id unboxes to 0.
                if ((dirtyFlags & 0x9L) != 0) {

                        if (itemModel != null) {
                            // read item.upBodyRowId
                            itemModelGetUpBodyRowId = itemModel.getUpBodyRowId();
                            // read item.createdTimestamp
                            itemModelGetCreatedTimestampGetValue = itemModel.getSortTimestamp();
                            // read item.upBodyLabel
                            itemModelUpBodyLabel = itemModel.getUpBodyLabel();
                            // read item.msgAuthorPicture
                            itemModelMsgAuthorPicture = itemModel.getMsgAuthorPicture();
                            // read item.pinned
                            itemModelPinned = itemModel.isPinned();
                            // read item.authorName
                            itemModelAuthorName = itemModel.getAuthorName();
                            // read item.upBodyDescription
                            itemModelGetUpBodyDescriptionItemModelAuthorName = itemModel.getUpBodyDescription();
                        }


                        upBodyRowId = ViewDataBinding.safeUnbox(itemModelGetUpBodyRowId);
                }
        }
        // the author name is shown only in group chats when the bubble is shown
        boolean authorVisible = (dirtyFlags & 0xfL) != 0 && viewModelHasGroup ? showBubble : false;
        // After setContactStatus alone (bit 0x2), this block is skipped and the texts keep their
        // old values, while the visibility below is still recomputed.
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, itemModelAuthorName);
            ViewBindingAdapters.setColorFromHash(this.titleText, itemModelAuthorName);
            ViewBindingAdapters.setAvatar(this.avatar, itemModelAuthorName, itemModelMsgAuthorPicture, itemModelPinned);
            ViewBindingAdapters.setStatusText(this.nameText, itemModelGetUpBodyDescriptionItemModelAuthorName, itemModelUpBodyLabel, upBodyRowId, false);
            ViewBindingAdapters.setCallIcon(this.actionButton, itemModelGetUpBodyDescriptionItemModelAuthorName);
            ViewBindingAdapters.setCallStatusTint(this.badgeIcon, itemModelUpBodyLabel);
            ViewBindingAdapters.setTimeText(this.timeText, itemModelGetCreatedTimestampGetValue);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // authorVisible parses as (any bit && hasGroup) ? showBubble : false. With hasGroup
            // false the title gets false whatever showBubble holds; with hasGroup true it follows
            // showBubble.
            ViewBindingAdapters.setVisibilityGone(this.titleText, authorVisible);
            ViewBindingAdapters.setAvatarVisibility(this.avatar, viewModelHasGroup, showBubble);
        }
        // The listeners never change, so they are attached only on a full invalidation: the avatar
        // gets callback 1 and the action button callback 2.
        if ((dirtyFlags & 0x8L) != 0) {

            this.avatar.setOnClickListener(this.rowClickListener);
            this.actionButton.setOnClickListener(this.avatarClickListener);
        }
        // 0xd is bits 0x1, 0x4 and 0x8, so a view model change alone (0x2) leaves the bubble
        // background as it is.
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindingAdapters.setBubbleBackground(this.container, showBubble, false);
        }
    }
    @Override
    public final void onClick(int callbackId, View callbackView) {
        // item
        MessageTuple itemModel = this.itemModel;
        // vm
        ChatViewModel viewModel = this.viewModel;



        // A missing view model makes the click do nothing; the item is passed along even if it is
        // null.
        switch(callbackId) {
            case (2) : {
                if (viewModel != null) {
                    viewModel.checkVideoMessage(itemModel);
                }
                break;
            }
            case (1) : {
                if (viewModel != null) {
                    viewModel.openAuthorProfile(itemModel);
                }
                break;
            }
        }
    }
}
