/*
 * Binds a PhoneContact to a layout holding a root ConstraintLayout and one ImageView, whose
 * visibility follows the contact's selected state. setItem registers the contact and marks it
 * dirty, and change callbacks add further dirty bits. executeBindings later takes and clears those
 * bits under the lock before it reads isSelected.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import app.chat2.PhoneContact;

public class AvatarBinding extends DataItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    private final ConstraintLayout rootLayout;
    private final ImageView iconImage;

    public AvatarBinding(DataBindingComponent db, View root) {
        this(db, root, ViewDataBinding.mapBindings(db, root, 2, sIncludes, sViewsWithIds));
    }

    private AvatarBinding(DataBindingComponent db, View root, Object[] bindings) {
        // 1 is the number of observable slots; slot 0 holds the contact registered in setItem, and
        // its changes report through onFieldChange.
        super(db, root, 1
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[1];
        this.iconImage.setTag(null);
        setRootTag(root);
        // invalidate all
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and resetting the bits under the lock means a change that arrives during this
        // pass sets bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean itemSelected = false;
        PhoneContact item = this.item;

        // 0x7 covers a new item (0x1), field 64 changing (0x2) and invalidateAll (0x4); with a
        // null item the image gets false.
        if ((dirtyFlags & 0x7L) != 0 && item != null) {
            // read item.selected
            itemSelected = item.isSelected();
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.iconImage, itemSelected);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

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
            mDirtyFlags = 0x4L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((PhoneContact) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(PhoneContact Item, int fieldId) {
        // fieldId 0 reports a change of the whole contact, and 64 is the only single field
        // watched. Returning true makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 64) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((PhoneContact) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(PhoneContact Item) {
        // Slot 0 now observes this contact; a later call with another contact moves the listener,
        // and null removes it.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
