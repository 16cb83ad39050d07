/*
 * Binds one chat row layout to a MessageTuple item and a ChatViewModel. It pushes item values into
 * the row's text, avatar, image and progress views, and sends clicks back to the view model.
 * Setters and observed item-field changes only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, then refreshes only the view
 * groups whose mask overlaps them. invalidateAll sets 0x100, which every mask contains, so the
 * first pass after construction refreshes every view and attaches the four click listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.chat2.MessageTuple;
import chat2.ChatViewModel;

import org.joda.time.DateTime;

public class ChatRowBinding extends ConversationHeaderBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps view ids that are found by id alone to their slots in the bindings array: content goes
     * to slot 12 and view to slot 13. INCLUDES is null because this layout embeds no other
     * binding.
     */
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.syrano.nativechat.R.id.content, 12);
        VIEW_IDS.put(com.syrano.nativechat.R.id.view, 13);
    }
    // views
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    // variables
    private long mDirtyFlags = -1L;

    public ChatRowBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills a 14-slot array, indices 0 to 13, which the private
        // constructor casts into the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, INCLUDES, VIEW_IDS));
    }

    private ChatRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects this binding tracks, matching the single local
        // id 0 used by setItem and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (com.syrano.nativechat.ui.utils.components.AvatarView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (at.grabner.circleprogress.CircleProgressView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (com.vanniktech.emoji.EmojiTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[13]
            );
        this.nameText.setTag(null);
        this.avatarView.setTag(null);
        this.progressView.setTag(null);
        this.callIcon.setTag(null);
        this.videoIcon.setTag(null);
        this.menuIcon.setTag(null);
        this.statusText.setTag(null);
        this.timeText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.emojiTitle.setTag(null);
        this.subtitleText.setTag(null);
        this.headerLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickHandler(this, 4);
        mCallback2 = new ClickHandler(this, 2);
        mCallback3 = new ClickHandler(this, 3);
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x100 alone is enough: every mask tested in
                // executeBindings includes it.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has work to do; it resets the field to zero
            // when it runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId
        , Object object
        , int fieldId
    ) {
        // Local id 0 is the MessageTuple registered by setItem. Returning true tells the base
        // class the change affects this row; false means it is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((MessageTuple) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each observed field id to one dirty bit so that only the views depending on that field
     * are refreshed. Field id 0 sets 0x1, which every item mask includes, and unlisted ids return
     * false. Example: field id 28 sets 0x20, which only the 0x121 mask contains, so the next pass
     * updates just the progressView and menuIcon visibility.
     */
    private boolean onChangeItem(MessageTuple Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the pending bits under the same lock the setters use, so a change
        // arriving while the views are being set marks a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageTuple item = this.item;
        ChatViewModel player = this.contactState;
        String noText = null;
        boolean noHighlight = false;
        boolean showBubble;
        boolean notTransferring;
        String imageDescription;
        String upBodyAuthorName;
        DateTime createdTimestamp;
        String authorPicture;
        boolean authorOnline;
        String formattedSize;
        String authorName;
        String upBodyText;
        int transferState;
        int transferProgress;
        String thumbnailPath;
        String fullFilePath;
        boolean transferring;
        boolean fileAvailable;
        // 0x1ff covers every stored bit. Each inner read touches item only when one of the bits
        // feeding its views is set, and falls back to null, false or 0 when item is null, so a
        // null item blanks the row instead of failing.
        if ((0x1ffL & dirtyFlags) != 0) {
            // 0x107 means full refresh, field bit 0x4, player set or item set. showBubble is read
            // even when only the player changed, because the highlight below needs it.
            if ((dirtyFlags & 0x107L) != 0 && item != null) {
                showBubble = item.isShowBubble();
            } else {
                showBubble = false;
            }
            if ((dirtyFlags & 0x101L) != 0 && item != null) {
                imageDescription = item.getImageDescription();
                createdTimestamp = item.getSortTimestamp();
                authorPicture = item.getMsgAuthorPicture();
                authorOnline = item.isAuthorOnline();
                formattedSize = item.getSideFormattedFileSize();
                authorName = item.getAuthorName();
                upBodyText = item.getUpBodyText();
            } else {
                imageDescription = null;
                createdTimestamp = null;
                authorPicture = null;
                formattedSize = null;
                authorName = null;
                upBodyText = null;
                authorOnline = false;
            }
            // 0x1c1 means full refresh, field bits 0x40 or 0x80, or item set; state and progress
            // are always handed to setProgressValue together.
            if ((dirtyFlags & 0x1c1L) != 0 && item != null) {
                transferState = item.getTransferState();
                transferProgress = item.getTransferProgress();
            } else {
                transferState = 0;
                transferProgress = 0;
            }
            // 0x111 means full refresh, field bit 0x10 or item set. These three values feed the
            // callIcon image and the videoIcon visibility.
            if ((dirtyFlags & 0x111L) != 0 && item != null) {
                thumbnailPath = item.getThumbnailPath();
                fullFilePath = item.getFullFilePath();
                fileAvailable = item.isFileAvailable();
            } else {
                thumbnailPath = null;
                fullFilePath = null;
                fileAvailable = false;
            }
            // menuIcon visibility is the negation of the value given to setProgressVisibility;
            // with a null item transferring is false and notTransferring is true.
            if ((dirtyFlags & 0x121L) != 0) {
                if (item != null) {
                    transferring = item.isTransferring();
                } else {
                    transferring = false;
                }
                notTransferring = !transferring;
            } else {
                transferring = false;
                notTransferring = false;
            }
            upBodyAuthorName = (dirtyFlags & 0x109L) != 0 && item != null ? item.getUpBodyAuthorName() : noText;
        } else {
            authorName = null;
            upBodyText = null;
            imageDescription = null;
            createdTimestamp = null;
            authorPicture = null;
            formattedSize = null;
            thumbnailPath = null;
            fullFilePath = null;
            upBodyAuthorName = null;
            showBubble = false;
            transferring = false;
            authorOnline = false;
            notTransferring = false;
            transferState = 0;
            transferProgress = 0;
            fileAvailable = false;
        }
        // Selection mode comes from the player, so setPlayer's 0x2 bit alone reaches this point. A
        // null player counts as not selecting.
        long selectionFlags = dirtyFlags & 0x107L;
        boolean selectionMode;
        if (selectionFlags != 0) {
            if (player != null) {
                selectionMode = player.isSelectionMode();
            } else {
                selectionMode = false;
            }
            if (selectionFlags != 0) {
                dirtyFlags |= selectionMode ? 1024L : 512L;
            }
        } else {
            selectionMode = false;
        }
        long highlightFlags = dirtyFlags & 0x107L;
        // The highlight follows showBubble only while selection mode is on. Example: selectionMode
        // true with showBubble true gives true, while selectionMode false gives false whatever
        // showBubble is.
        boolean highlighted = highlightFlags != 0 ? selectionMode ? showBubble : noHighlight : false;
        if ((dirtyFlags & 0x101L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, authorName);
            ViewBindingAdapters.setColorFromHash(this.nameText, authorName);
            ViewBindingAdapters.setAvatar(this.avatarView, authorName, authorPicture, authorOnline);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, formattedSize);
            ViewBindingAdapters.setTimeText(this.timeText, createdTimestamp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emojiTitle, upBodyText);
            if (getBuildSdkInt() >= 4) {
                this.callIcon.setContentDescription(imageDescription);
            }
        }
        if (highlightFlags != 0) {
            ViewBindingAdapters.setHighlighted(this.nameText, highlighted);
            ViewBindingAdapters.setHighlighted(this.avatarView, selectionMode, showBubble);
        }
        // Runs only on a full refresh, so the listeners and callIcon's outline clipping are set on
        // the first pass and after invalidateAll, not on every item change.
        if ((0x100L & dirtyFlags) != 0) {
            this.avatarView.setOnClickListener(mCallback1);
            this.progressView.setOnClickListener(mCallback4);
            ViewBindingAdapters.setClipToOutline(this.callIcon, true);
            this.videoIcon.setOnClickListener(mCallback3);
            this.headerLayout.setOnClickListener(mCallback2);
        }
        if ((0x121L & dirtyFlags) != 0) {
            ViewBindingAdapters.setProgressVisibility(this.progressView, transferring);
            this.menuIcon.setVisibility(ViewBindingAdapters.toVisibility(notTransferring));
        }
        if ((0x1c1L & dirtyFlags) != 0) {
            ViewBindingAdapters.setProgressValue(this.progressView, transferProgress, transferState);
        }
        if ((0x111L & dirtyFlags) != 0) {
            ViewBindingAdapters.loadImageWithFallback(this.callIcon, fullFilePath, thumbnailPath, fileAvailable);
            this.videoIcon.setVisibility(ViewBindingAdapters.toVisibility(fileAvailable));
        }
        // 0x109 means full refresh, field bit 0x8 or item set; the subtitle shows
        // getUpBodyAuthorName, or null when item is null.
        if ((dirtyFlags & 0x109L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, upBodyAuthorName);
        }
    }

    /**
     * Registers the new item under local id 0, replacing any earlier registration, so its field
     * notifications reach onFieldChange. It then marks 0x1, reports variable 46 to this binding's
     * observers and asks for a rebind.
     */
    public void setItem(MessageTuple Item) {
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    /**
     * Nothing registers the player for notifications, so selection state is re-read only when a
     * bit covered by 0x107 is set, for example by calling this setter again.
     */
    public void setPlayer(ChatViewModel Player) {
        this.contactState = Player;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 46 is the item and 80 is the player, matching the ids the setters notify.
        // Any other id returns false so the caller can tell this layout has no such variable.
        if (46 == variableId) {
            setItem((MessageTuple) variable);
        }
        else if (80 == variableId) {
            setPlayer((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
        // Each case copies the fields into locals before the null check, so the checked player is
        // the one called. A null player drops the click, while item is passed on even when null.
        switch(callbackArg_0) {
            case 1: {
                // localize variables for thread safety
                ChatViewModel player = this.contactState;
                MessageTuple item = this.item;
                boolean playerJavaLangObjectNull = false;

                playerJavaLangObjectNull = (player) != (null);
                if (playerJavaLangObjectNull) {
                    player.onAvatarClicked(item);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ChatViewModel player = this.contactState;
                MessageTuple item = this.item;
                boolean playerJavaLangObjectNull = false;

                playerJavaLangObjectNull = (player) != (null);
                if (playerJavaLangObjectNull) {
                    player.onMessageClicked(item);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                ChatViewModel player = this.contactState;
                MessageTuple item = this.item;
                boolean playerJavaLangObjectNull = false;

                playerJavaLangObjectNull = (player) != (null);
                if (playerJavaLangObjectNull) {
                    player.onOpenFileClicked(item);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                ChatViewModel player = this.contactState;
                MessageTuple item = this.item;
                boolean playerJavaLangObjectNull = false;

                playerJavaLangObjectNull = (player) != (null);
                if (playerJavaLangObjectNull) {
                    player.onCancelTransferClicked(item);
                }
                break;
            }
        }
    }
}
