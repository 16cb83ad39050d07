/*
 * Binds one MessageTuple to a media message row and feeds the same tuple and a ChatViewModel into
 * an included preview layout held as mediaInfo. The tuple is observed in slot 0, the current user
 * Contact in slot 1 and the included binding in slot 2; each observed change ORs a specific bit
 * into mDirtyFlags. executeBindings clears the flags and refreshes only views whose hex masks
 * intersect them. Bit 1024 comes from invalidateAll and is part of every mask, so a full
 * invalidation refreshes everything, and the included binding is invalidated, checked and executed
 * together with this one.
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

import org.joda.time.DateTime;

import app.base.BaseViewModel;
import app.binding.ViewBindingAdapters;
import app.chat2.Contact;
import app.chat2.MessageTuple;
import com.syrano.nativechat.R;
import chat2.ChatViewModel;

public class MessageItemBinding5 extends MediaItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout mboundView2;
    private final LinearLayout mboundView6;
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The preview layout is included inside the view at index 1 and lands at index 8 of the
        // mapped array, which the constructor casts to ReplyBinding; fileDeletedTV has an id only
        // and takes index 9.
        sIncludes.setIncludes(1, new String[]{"up_body_outgoing_preview"}, new int[]{8}, new int[]{R.layout.up_body_outgoing_preview});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fileDeletedTV, 9);
    }

    public MessageItemBinding5(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MessageItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots dispatched in onFieldChange: the tuple, the user
        // and the included binding.
        super(bindingComponent, root, 3, (ConstraintLayout) bindings[1], (ImageView) bindings[5], (ImageButton) bindings[3], (TextView) bindings[7], (TextView) bindings[9], (ImageView) bindings[2], (TextView) bindings[4], (ReplyBinding) bindings[8]);
        this.mDirtyFlags = -1;
        this.rootLayout.setTag(null);
        this.thumbnail.setTag(null);
        this.removeButton.setTag(null);
        this.nameText.setTag(null);
        this.typeIcon.setTag(null);
        this.mboundView2 = (ConstraintLayout) bindings[0];
        this.mboundView2.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.sizeText.setTag(null);
        // Registers mediaInfo as a contained binding so its rebind requests are handled through
        // this one; hasPendingBindings and invalidateAll below also forward to it.
        setContainedBinding(this.mediaInfo);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as well, so this returns true while either
        // binding still has changes to apply.
        if (this.mediaInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1024;
        }
        this.mediaInfo.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewState((MessageTuple) object, fieldId);
            case 1:
                return onChangeUser((Contact) object, fieldId);
            case 2:
                return onChangeStatus((ReplyBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewState(MessageTuple ViewState, int fieldId) {
        // Field id 0 is a whole-tuple change; the other recognised ids set narrower bits, and 27
        // sets 32 and 64 at once, so it reaches both the image-loading mask 0x421 and the
        // visibility mask 0x4c3. Unknown ids return false so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        } else if (fieldId == 66) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
                return true;
            }
        } else if (fieldId == 27) {
            synchronized (this) {
                this.mDirtyFlags |= 96;
                return true;
            }
        } else if (fieldId == 28) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
                return true;
            }
        } else if (fieldId == 21) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
                return true;
            }
        } else if (fieldId == 58) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
                return true;
            }
        }
        return false;
    }

    /**
     * Only whole-object changes of the current user matter; they set bit 2, which re-runs the
     * sender check and highlighting.
     */
    private boolean onChangeUser(Contact User, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeStatus(ReplyBinding Status, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    public void setViewState(MessageTuple ViewState) {
        updateRegistration(0, ViewState);
        this.itemModel = ViewState;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setPreferences(ChatViewModel Preferences) {
        // Not observed; bit 8 only reaches mediaInfo.setListener through mask 0x408.
        this.viewModel = Preferences;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (46 == variableId) {
            setViewState((MessageTuple) variable);
        } else if (80 == variableId) {
            setPreferences((ChatViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MessageTuple messageTuple = this.itemModel;
        ChatViewModel preferences = this.viewModel;
        boolean showBubble;
        String description;
        DateTime time;
        String name;
        boolean shouldHideName;
        boolean sent;
        boolean opened;
        String cropPath;
        String thumbPath;
        boolean animFile;
        boolean multiSelectMode;
        boolean isDeleted;
        Long senderId;
        boolean isAnimated;
        // 0x7f3 is the union of every mask that reads the tuple; it leaves out bits 4 and 8, so a
        // preferences or included-layout change reads nothing from the tuple.
        if ((dirtyFlags & 0x7f3L) != 0) {
            // Each group of getters runs only when its own mask is dirty; for example a field 66
            // change sets bit 16, which matches only 0x411, so just showBubble is read and the
            // bubble background redrawn. Groups not read keep defaults, but their view updates
            // below use the same masks and are skipped.
            showBubble = (dirtyFlags & 0x411L) != 0 && messageTuple != null ? messageTuple.isShowBubble() : false;
            if ((dirtyFlags & 0x401L) != 0 && messageTuple != null) {
                description = messageTuple.getDescription();
                time = messageTuple.getTime();
                name = messageTuple.getName();
                shouldHideName = messageTuple.isNameHidden();
            } else {
                description = null;
                time = null;
                name = null;
                shouldHideName = false;
            }
            if ((dirtyFlags & 0x701L) != 0 && messageTuple != null) {
                sent = messageTuple.isSendComplete();
                opened = messageTuple.isOpened();
            } else {
                sent = false;
                opened = false;
            }
            if ((dirtyFlags & 0x421L) != 0 && messageTuple != null) {
                cropPath = messageTuple.getCropPath();
                thumbPath = messageTuple.getThumbnailPath();
                animFile = messageTuple.isAnimated();
            } else {
                cropPath = null;
                thumbPath = null;
                animFile = false;
            }
            if ((dirtyFlags & 0x403L) != 0 && messageTuple != null) {
                multiSelectMode = messageTuple.isMultiSelectMode();
            } else {
                multiSelectMode = false;
            }
            if ((dirtyFlags & 0x4c3L) != 0 && messageTuple != null) {
                isDeleted = messageTuple.isDeleted();
                senderId = messageTuple.getAuthorId();
                isAnimated = messageTuple.isAnimated();
            } else {
                senderId = null;
                isAnimated = false;
                isDeleted = false;
            }
        } else {
            description = null;
            time = null;
            name = null;
            senderId = null;
            cropPath = null;
            thumbPath = null;
            showBubble = false;
            shouldHideName = false;
            sent = false;
            isAnimated = false;
            opened = false;
            animFile = false;
            multiSelectMode = false;
            isDeleted = false;
        }
        // Bits 1, 2, 64, 128 and 1024 drive sender-dependent views; a field 28 change (bit 128)
        // re-runs the sender check and remove button visibility but not the highlighting.
        long senderFlags = dirtyFlags & 0x4c3L;
        boolean isSender;
        if (senderFlags != 0) {
            // The message is the user's own when its sender id matches the current contact
            Contact user = BaseViewModel.Companion.get();
            // Observing the user in slot 1 makes a later change of that contact set bit 2 through
            // onChangeUser.
            updateRegistration(1, user);
            Long userId = user != null ? user.getContactId() : null;
            // A null sender id, or a null user giving a null userId, yields false.
            isSender = senderId != null ? senderId.equals(userId) : false;
        } else {
            isSender = false;
        }
        if ((dirtyFlags & 0x411L) != 0) {
            ViewBindingAdapters.setBubbleBackground(this.rootLayout, showBubble, true);
        }
        if ((dirtyFlags & 0x701L) != 0) {
            ViewBindingAdapters.setMessageStatusIcon(this.thumbnail, sent, opened);
        }
        if (senderFlags != 0) {
            ViewBindingAdapters.setMessageVisibility(this.removeButton, messageTuple, isSender, isDeleted, isAnimated);
        }
        if ((dirtyFlags & 0x401L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, name);
            ViewBindingAdapters.setVisibilityGone(this.nameText, shouldHideName);
            ViewBindingAdapters.setTimeText(this.sizeText, time);
            // The included preview receives the same tuple only when the name group is dirty.
            this.mediaInfo.setContact(messageTuple);
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.typeIcon.setContentDescription(description);
            }
        }
        // Bit 1024 alone: clipping is configured on full invalidations, not on data changes.
        if ((dirtyFlags & 0x400L) != 0) {
            ViewBindingAdapters.setClipToOutline(this.typeIcon, true);
        }
        if ((dirtyFlags & 0x421L) != 0) {
            ViewBindingAdapters.loadImageWithFallback(this.typeIcon, cropPath, thumbPath, animFile);
        }
        if ((dirtyFlags & 0x403L) != 0) {
            ViewBindingAdapters.setHighlighted(this.mboundView6, multiSelectMode, isSender);
        }
        if ((dirtyFlags & 0x408L) != 0) {
            this.mediaInfo.setListener(preferences);
        }
        // Runs the included binding's own pending work on every pass, including changes queued on
        // it by the setters above.
        ViewDataBinding.executeBindingsOn(this.mediaInfo);
    }
}
