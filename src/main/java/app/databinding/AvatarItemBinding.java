/*
 * Binds one contact row to its views. setContact stores the contact, registers to observe it and
 * marks it dirty, and change callbacks from the contact set further bits in mDirtyFlags.
 * executeBindings takes and clears those bits under the lock, reads only the contact getters whose
 * bits are set, and pushes the values into the avatar, the two text views and the status icon
 * through binding adapters. invalidateAll sets the one bit that every mask in executeBindings
 * includes, so it forces a full refresh; the constructor calls it so that the first pass fills
 * every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrano.nativechat.ui.utils.components.AvatarView;

import app.binding.ViewBindingAdapters;
import app.chat2.ContactTuple;
import app.creategroup.CreateGroupViewModel;

public class AvatarItemBinding extends ProfileSummaryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of the two views that have no binding expressions to fixed slots 5 and 6
     * in the array that mapBindings fills; the constructor casts those slots by the same numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.syrano.nativechat.R.id.avatarIV, 5);
        sViewsWithIds.put(com.syrano.nativechat.R.id.divider, 6);
    }

    private final ConstraintLayout rootLayout;
    private final ImageView iconView;
    /**
     * Bit meanings: 1 is the contact object itself; 4, 8, 16 and 32 are the contact's field ids
     * 15, 36, 55 and 49; 64 is a full refresh requested by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AvatarItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AvatarItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable slot, which setContact uses as slot 0 for the contact.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[5]
                , (View) bindings[6]
                , (AvatarView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        // mapBindings has already read the layout's binding tags, so the tags are cleared from
        // each view once it is held in a field.
        this.avatar.setTag(null);
        this.name.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);
        this.status.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that arrives while views are
        // being set raises new bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ContactTuple contact = this.mContact;

        boolean isLocal = false;
        java.lang.String contactVisibleName = null;
        boolean isPinned = false;
        java.lang.String contactContactPicture = null;
        java.lang.String contactLastSeenText = null;
        boolean isOnline = false;

        // 125 is the union of all the masks below, so a pass with no relevant bit skips every
        // getter call.
        if ((dirtyFlags & 125) != 0) {
            // 89 covers bits 64, 16, 8 and 1. For example, a change to field 36 sets 8; 8 & 89 is
            // nonzero, so local and online are re-read, while 8 & 69 is zero and the avatar is
            // left alone.
            if ((dirtyFlags & 89) != 0) {
                // With a null contact the defaults above stay, so the views are bound to null text
                // and false flags.
                if (contact != null) {
                    // read contact.getLocal()
                    isLocal = contact.getLocal();
                    // read contact.getOnline()
                    isOnline = contact.getOnline();
                }
            }
            if ((dirtyFlags & 97) != 0) {
                if (contact != null) {
                    // read contact.getLastSeenText()
                    contactLastSeenText = contact.getLastSeenText();
                }
            }
            if ((dirtyFlags & 69) != 0) {

                if (contact != null) {
                    // read contact.getContactPicture()
                    contactContactPicture = contact.getContactPicture();
                    // read contact.getPinned()
                    isPinned = contact.getPinned();
                    // read contact.getVisibleName()
                    contactVisibleName = contact.getVisibleName();
                }
            }
        }
        // The avatar adapter takes the visible name, the picture and the pinned flag together, so
        // a change to any of them (bit 4) re-runs it with all three.
        if ((dirtyFlags & 69) != 0) {

            ViewBindingAdapters.setAvatar(this.avatar, contactVisibleName, contactContactPicture, isPinned);
        }
        if ((dirtyFlags & 97) != 0) {

            // The name view receives the last-seen text, and the status view below receives the
            // visible name.
            TextViewBindingAdapter.setText(this.name, contactLastSeenText);
        }
        if ((dirtyFlags & 89) != 0) {

            ViewBindingAdapters.setStatusIndicator(this.iconView, isLocal, isOnline);
        }
        // 65 lacks bit 4, so the status text changes only on a full refresh or a new contact, not
        // when field 15 alone changes.
        if ((dirtyFlags & 65) != 0) {

            TextViewBindingAdapter.setText(this.status, contactVisibleName);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the full-refresh bit set by the constructor, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 64;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the contact registered by setContact; no other slot exists, so anything else
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ContactTuple) object, fieldId);
        }
        return false;
    }
    /**
     * Id 0 means all properties changed, so it raises the same bit as a new contact. Returning
     * true tells the library to schedule a rebind; unknown ids return false and leave the views as
     * they are.
     */
    private boolean onChangeItem(ContactTuple Item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized (this) {
                mDirtyFlags |= 16;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized (this) {
                mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (46 == variableId) {
            setContact((ContactTuple) variable);
        } else if (80 == variableId) {
            setPresence((CreateGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setContact(ContactTuple Contact) {
        // Registering before storing moves the slot-0 listener from the previous contact to the
        // new one, so only the current contact's changes reach onChangeItem.
        updateRegistration(0, Contact);
        this.mContact = Contact;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setPresence(CreateGroupViewModel Presence) {}

}
