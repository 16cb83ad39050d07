/*
 * Binds one PictureData item to a small overlay, where the item's selected flag drives the overlay
 * image's visibility through setVisibilityGone. Setting the item or a change to its observed
 * property marks a dirty bit, and executeBindings then reads getSelected once and applies it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import app.chat2.PictureData;

public class MediaOverlayBinding extends ChatItemBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ImageView mboundView1;
    private final FrameLayout mboundView2;
    /**
     * Bit 0 the item object, value 2 its property 64, value 4 a full refresh set by invalidateAll;
     * the -1 start is replaced in the constructor.
     */
    private long mDirtyFlags = -1L;

    public MediaOverlayBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 the root FrameLayout kept as mboundView2, 1 the ImageView; with no included
        // layouts and no id-only views, both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MediaOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, used for the item.
        super(bindingComponent, root, 1);
        this.mboundView2 = (FrameLayout) bindings[0];
        this.mboundView2.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (46 == variableId) {
            this.setItem((PictureData) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setItem(PictureData Item) {
        // Observing the item in slot 0 routes its property changes to onMediaChanged.
        this.updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(46);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onMediaChanged((PictureData)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * fieldId 0 means the whole item changed and 64 is the one property tracked; both lead to the
     * same refresh because mask 7 covers all three bits.
     */
    private boolean onMediaChanged(PictureData Media, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else if (fieldId == 64) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        PictureData item = this.mItem;
        boolean selected = false;
        // A null item leaves selected false, so setVisibilityGone receives false whenever no item
        // is bound.
        if ((dirtyFlags & 7L) != 0L && item != null) {
            selected = item.getSelected();
        }

        if ((dirtyFlags & 7L) != 0L) {
            ViewBindingAdapters.setVisibilityGone(this.mboundView1, selected);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
