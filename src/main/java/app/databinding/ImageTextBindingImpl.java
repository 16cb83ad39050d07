/*
 * Implements ImageTextBinding with a long bit mask of pending work. Bit 1 marks a new item model
 * and bit 4 marks a full invalidation. Setters and invalidateAll set a bit and ask for a rebind.
 * executeBindings then takes and clears the mask under the lock, and if bit 1 or bit 4 was set it
 * writes the model's label and icon id into the views. The private constructor receives the three
 * views mapped from the root, clears their tags and calls invalidateAll, so the first bind always
 * runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.audio2.ImageTextModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindingAdapters;
import app.gallery.GalleryViewModel;

public class ImageTextBindingImpl extends ImageTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout container;

    /**
     * Starts with all bits set, so a bind that runs before any setter still passes the mask test
     * and fills the views.
     */
    private long dirtyFlags = -1L;

    public ImageTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 3 covers the container, the icon and the label, which land at indices 0, 1
        // and 2 of the bindings array that the private constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirty;
        String labelValue = null;
        int iconValue = 0;
        ImageTextModel model;
        // The mask is copied and cleared in one locked step, so a setter that runs during the view
        // updates leaves a fresh bit and gets its own rebind.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }

        model = this.itemModel;
        // Mask 5 tests bits 1 and 4 together. After setItemModel the mask is 1, and 1 & 5 = 1;
        // after invalidateAll it is 4, and 4 & 5 = 4. Either way the views update. With a null
        // model the label gets null and the icon gets 0.
        if ((dirty & 5L) != 0L && model != null) {
            labelValue = model.getLabel();
            iconValue = model.getIconResId();
        }

        // Repeats the mask test without the null check, so a null model still clears the label and
        // icon.
        if ((dirty & 5L) != 0L) {
            ViewBindingAdapters.setImageResourceId(this.icon, iconValue);
            TextViewBindingAdapter.setText(this.label, labelValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Id 46 selects the item model and id 80 the listener. Both return true; any other id
        // returns false, so the caller can tell whether this layout knows the variable.
        if (46 == variableId) {
            setItemModel((ImageTextModel) value);
            return true;
        } else if (80 == variableId) {
            setListener((GalleryViewModel) value);
            return true;
        }
        return false;
    }

    public void setItemModel(@Nullable ImageTextModel model) {
        itemModel = model;
        synchronized (this) {
            // OR-ing keeps a pending invalidation bit (4) that has not yet been bound.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setListener(GalleryViewModel listener) {
    }

    /**
     * The views are cast by index, so bindings[1] must be the ImageView and bindings[2] the
     * TextView. A different order throws ClassCastException here.
     */
    private ImageTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2]);
        // Tags are cleared after mapping so the views no longer carry the binding's lookup tags.
        this.icon.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        // No observable fields are registered (the local field count passed up is 0), so no field
        // change calls for a rebind.
        return false;
    }


}
