/*
 * Binds a MessageTuple and a ChatViewModel onto a file-message row that shows the avatar, name,
 * caption, a forwarded-from line, a file image, the size, the time and a progress circle. It uses
 * the same dirty-bit scheme: setters and item field notifications set bits in mDirtyFlags, and
 * executeBindings takes a snapshot of them, clears them, calls only the getters needed and updates
 * the matching views. Inside a pass, further bits are added from derived choices. Whether the item
 * is a group model decides whether isFileSizeMatching is read, and the result of that decides
 * whether isShareable is read again for the progress view. The call button's visibility follows
 * from both. Clicks on the avatar and on the progress view go to openAuthorProfile and
 * cancelFileTransfer.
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

import at.grabner.circleprogress.CircleProgressView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.chat2.MessageTuple;
import chat2.ChatViewModel;

import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;

import org.joda.time.DateTime;

public class ForwardedMessageBinding4 extends ContactHeaderBinding3 implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // R.id.content goes into slot 11 without any expression. It becomes the ConstraintLayout
        // argument of the superclass.
        sViewsWithIds.put(R.id.content, 11);
    }

    @NonNull
    private final ConstraintLayout mRootView;

    @Nullable
    private final View.OnClickListener mCallback1;

    @Nullable
    private final View.OnClickListener mCallback2;

    /**
     * Bits: 0x1 means the item was replaced or notified whole, 0x2 the view model, 0x4 to 0x40
     * single item fields, and 0x80 a full invalidation. 0x100 to 0x2000 are only added to the
     * local copy during executeBindings.
     */
    private long mDirtyFlags;

    public ForwardedMessageBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ForwardedMessageBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares the one observed local field, the item in slot 0. The casts fix which
        // view from mapBindings fills each superclass field.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (AvatarView) bindings[1]
                , (ConstraintLayout) bindings[11]
                , (ImageButton) bindings[6]
                , (CircleProgressView) bindings[7]
                , (TextView) bindings[10]
                , (TextView) bindings[4]
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
        );
        // Starts with all bits set until invalidateAll replaces the value with 0x80.
        this.mDirtyFlags = -1L;
        this.nameText.setTag(null);
        this.avatarView.setTag(null);
        this.callButton.setTag(null);
        this.progressView.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        this.iconImage.setTag(null);
        this.badgeImage.setTag(null);
        this.detailText.setTag(null);
        this.countText.setTag(null);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 match the cases handled in onClick.
        this.mCallback1 = new ClickHandler(this, 1);
        this.mCallback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 is 0x80, and every mask tested in executeBindings includes it, so one pass after
            // this refreshes every view. 0x80 alone also attaches the listeners and the outline
            // clipping.
            this.mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
                return onChangeItem((MessageTuple) obj, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(MessageTuple item, int fieldId) {
        // Field ids map to bits as follows: 0 to 0x1, 66 to 0x4, 27 to 0x8, 28 to 0x10, 9 to 0x20
        // and 76 to 0x40. For example, id 27 sets 0x8, which only the masks 0x89 and 0x99 hold, so
        // only the file image, the group-model choice and the call button are redone. Ids 9 and 76
        // reach only the progress value through 0xe1.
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
        } else if (fieldId == 27) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 28) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 76) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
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
        // Moves observation to the new item so that its field notifications arrive as slot 0.
        updateRegistration(0, item);
        this.mContactHandler = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setViewModel(@Nullable ChatViewModel viewModel) {
        this.mContactViewModel = viewModel;
        synchronized (this) {
            // 0x2 is part of mask 0x87, so a new view model re-reads hasGroup and isShowBubble and
            // updates name and avatar visibility.
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Both are read once at the start of the pass. Null values fall through to the defaults
        // below.
        MessageTuple item = this.mContactHandler;
        ChatViewModel viewModel = this.mContactViewModel;

        // itemFullFilePath is assigned only when a bit in 0x89 is set. Otherwise it stays null for
        // the image call, which is also guarded by 0x89.
        String itemFullFilePath = null;
        boolean callButtonVisible = false;
        boolean itemIsShowBubble;
        String itemFileName;
        boolean itemIsPinned;
        String forwardedMessage;
        int itemBodyFileSize;
        boolean itemIsShareable;
        String itemThumbnailPath;
        DateTime itemCreatedTimestamp;
        String itemMsgAuthorPicture;
        String itemFormattedSize;
        String itemBodyCaptionSource;
        boolean itemHasBodyCaptionSource;
        int itemUpBodyDeliveryStatus;
        String itemAuthorName;
        boolean itemIsGroupModel;
        boolean itemIsForward;
        if ((dirtyFlags & 0xffL) != 0L) {
            // 0x87 includes the view model bit because avatar and name visibility depend on both
            // isShowBubble and hasGroup.
            if ((dirtyFlags & 0x87L) != 0L && item != null) {
                itemIsShowBubble = item.isShowBubble();
            } else {
                itemIsShowBubble = false;
            }
            if ((dirtyFlags & 0x81L) != 0L) {
                String itemUpBodyAuthorName;
                if (item != null) {
                    itemFileName = item.getFileName();
                    itemCreatedTimestamp = item.getSortTimestamp();
                    itemMsgAuthorPicture = item.getMsgAuthorPicture();
                    itemIsPinned = item.isPinned();
                    itemFormattedSize = item.getSideFormattedFileSize();
                    itemBodyCaptionSource = item.getBodyCaptionSource();
                    itemHasBodyCaptionSource = item.hasBodyCaptionSource();
                    itemAuthorName = item.getAuthorName();
                    itemUpBodyAuthorName = item.getUpBodyAuthorName();
                    itemIsForward = item.isForward();
                } else {
                    itemFileName = null;
                    itemCreatedTimestamp = null;
                    itemMsgAuthorPicture = null;
                    itemFormattedSize = null;
                    itemBodyCaptionSource = null;
                    itemAuthorName = null;
                    itemUpBodyAuthorName = null;
                    itemIsPinned = false;
                    itemHasBodyCaptionSource = false;
                    itemIsForward = false;
                }
                // The forwarded-from line is the forwarded_from string resource with the up-body
                // author name filled in, which is null for a null item. It is later set as HTML
                // text.
                forwardedMessage = this.statusText.getResources().getString(R.string.forwarded_from, itemUpBodyAuthorName);
            } else {
                itemFileName = null;
                forwardedMessage = null;
                itemCreatedTimestamp = null;
                itemMsgAuthorPicture = null;
                itemFormattedSize = null;
                itemBodyCaptionSource = null;
                itemAuthorName = null;
                itemIsPinned = false;
                itemHasBodyCaptionSource = false;
                itemIsForward = false;
            }
            if ((dirtyFlags & 0xe1L) != 0L && item != null) {
                itemUpBodyDeliveryStatus = item.getUpBodyDeliveryStatus();
                // Despite its name, itemBodyFileSize holds getBodyDeliveryStatus(). Both status
                // values feed setProgressValue. Mask 0xe1 means the item was replaced, field bit
                // 0x20 or 0x40 changed, or everything was invalidated.
                itemBodyFileSize = item.getBodyDeliveryStatus();
            } else {
                itemUpBodyDeliveryStatus = 0;
                itemBodyFileSize = 0;
            }
            if ((dirtyFlags & 0x89L) != 0L && item != null) {
                itemFullFilePath = item.getFullFilePath();
                itemThumbnailPath = item.getThumbnailPath();
            } else {
                itemThumbnailPath = null;
            }
            // Under 0x91, the item was replaced, field bit 0x10 changed, or everything was
            // invalidated. A null item gives false.
            itemIsShareable = (dirtyFlags & 0x91L) != 0L && item != null ? item.isShareable() : false;
            long dirtyGroupModel = dirtyFlags & 0x99L;
            // A group model adds 0x2000, which enables the isFileSizeMatching read below.
            // Otherwise 0x1000 is added.
            if (dirtyGroupModel != 0L) {
                if (item != null) {
                    itemIsGroupModel = item.isGroupModel();
                } else {
                    itemIsGroupModel = false;
                }
                if (dirtyGroupModel != 0L) {
                    if (itemIsGroupModel) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            } else {
                itemIsGroupModel = false;
            }
        } else {
            itemFileName = null;
            forwardedMessage = null;
            itemCreatedTimestamp = null;
            itemMsgAuthorPicture = null;
            itemFormattedSize = null;
            itemBodyCaptionSource = null;
            itemAuthorName = null;
            itemThumbnailPath = null;
            itemIsShowBubble = false;
            itemUpBodyDeliveryStatus = 0;
            itemBodyFileSize = 0;
            itemIsGroupModel = false;
            itemIsPinned = false;
            itemIsShareable = false;
            itemHasBodyCaptionSource = false;
            itemIsForward = false;
        }

        // Without a view model, hasGroup counts as false, which hides the author name.
        long dirtyViewModel = dirtyFlags & 0x87L;
        boolean viewModelHasGroup;
        if (dirtyViewModel != 0L) {
            if (viewModel != null) {
                viewModelHasGroup = viewModel.hasGroup();
            } else {
                viewModelHasGroup = false;
            }
            if (dirtyViewModel != 0L) {
                dirtyFlags |= viewModelHasGroup ? 2048L : 1024L;
            }
        } else {
            viewModelHasGroup = false;
        }
        boolean showAuthorName;
        if ((dirtyFlags & 0x87L) != 0L) {
            // The author name shows only when the view model has a group and the item shows its
            // bubble.
            showAuthorName = viewModelHasGroup ? itemIsShowBubble : false;
        } else {
            showAuthorName = false;
        }
        // File size only counts for group models
        boolean groupFileSizeMatching;
        // Read only if this pass found a group model. Any other case starts at false.
        if ((dirtyFlags & 0x2000L) != 0L && item != null) {
            groupFileSizeMatching = item.isFileSizeMatching();
        } else {
            groupFileSizeMatching = false;
        }
        long dirtyGroupFile = dirtyFlags & 0x99L;
        // A non-group item is forced to no match. A match adds 0x200, and no match adds 0x100,
        // which makes the next line call isShareable again.
        if (dirtyGroupFile != 0L) {
            if (!itemIsGroupModel) {
                groupFileSizeMatching = false;
            }
            if (dirtyGroupFile != 0L) {
                if (groupFileSizeMatching) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            groupFileSizeMatching = false;
        }
        // Example: after a full invalidation with a shareable non-group item, the flags gain
        // 0x1000 and then 0x100, so progressShown is item.isShareable(), which is true. A matching
        // group item gets 0x200 and falls back to itemIsShareable, and so does a null item.
        boolean progressShown = (dirtyFlags & 0x100L) != 0L && item != null ? item.isShareable() : itemIsShareable;
        long dirtyCallButton = dirtyFlags & 0x99L;
        if (dirtyCallButton != 0L) {
            // The call button is visible only when the size does not match and the progress view
            // is hidden. In the example above, a shareable non-group item hides it.
            callButtonVisible = !(groupFileSizeMatching ? true : progressShown);
        }

        if ((dirtyFlags & 0x81L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, itemAuthorName);
            ViewBindingAdapters.setColorFromHash(this.nameText, itemAuthorName);
            ViewBindingAdapters.setAvatar(this.avatarView, itemAuthorName, itemMsgAuthorPicture, itemIsPinned);
            TextViewBindingAdapter.setText(this.subtitleText, itemBodyCaptionSource);
            ViewBindingAdapters.setVisibilityGone(this.subtitleText, itemHasBodyCaptionSource);
            ViewBindingAdapters.setHtmlText(this.statusText, forwardedMessage);
            ViewBindingAdapters.setVisibilityGone(this.statusText, itemIsForward);
            ViewBindingAdapters.setVisibilityGone(this.iconImage, itemIsForward);
            TextViewBindingAdapter.setText(this.detailText, itemFormattedSize);
            ViewBindingAdapters.setTimeText(this.countText, itemCreatedTimestamp);
            // The content description is set only on API level 4 and later.
            if (getBuildSdkInt() >= 4) {
                this.badgeImage.setContentDescription(itemFileName);
            }
        }
        if ((dirtyFlags & 0x87L) != 0L) {
            ViewBindingAdapters.setVisibilityGone(this.nameText, showAuthorName);
            ViewBindingAdapters.setAvatarVisibility(this.avatarView, viewModelHasGroup, itemIsShowBubble);
        }
        // Set only on a full invalidation, because the callbacks and the clipping never change.
        if ((dirtyFlags & 0x80L) != 0L) {
            this.avatarView.setOnClickListener(this.mCallback1);
            this.progressView.setOnClickListener(this.mCallback2);
            ViewBindingAdapters.setClipToOutline(this.badgeImage, true);
        }
        if (dirtyCallButton != 0L) {
            // toVisibility turns the boolean into a View visibility constant.
            this.callButton.setVisibility(ViewBindingAdapters.toVisibility(callButtonVisible));
        }
        if ((dirtyFlags & 0x91L) != 0L) {
            ViewBindingAdapters.setProgressVisibility(this.progressView, progressShown);
        }
        if ((dirtyFlags & 0xe1L) != 0L) {
            ViewBindingAdapters.setProgressValue(this.progressView, itemBodyFileSize, itemUpBodyDeliveryStatus);
        }
        if ((dirtyFlags & 0x89L) != 0L) {
            // Loads the file image from the full path, with the thumbnail path and the group flag
            // also passed to the adapter.
            ViewBindingAdapters.loadImageWithFallback(this.badgeImage, itemFullFilePath, itemThumbnailPath, itemIsGroupModel);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // Item and view model are read at click time. A null view model drops the click, while
            // a null item is passed on.
            case 1:
                MessageTuple item = this.mContactHandler;
                ChatViewModel boolValueViewModel = this.mContactViewModel;
                boolean boolValue = boolValueViewModel != null;
                if (boolValue) {
                    boolValueViewModel.openAuthorProfile(item);
                }
                break;
            // A click on the progress view cancels the item's file transfer through the view
            // model.
            case 2:
                MessageTuple item1 = this.mContactHandler;
                ChatViewModel boolValue1ViewModel = this.mContactViewModel;
                boolean boolValue1 = boolValue1ViewModel != null;
                if (boolValue1) {
                    boolValue1ViewModel.cancelFileTransfer(item1);
                }
                break;
        }
    }
}
