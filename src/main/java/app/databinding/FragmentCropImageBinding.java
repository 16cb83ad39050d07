/*
 * Concrete binding for the crop screen. It finds the root, crop view and toolbar by their layout
 * tags and passes the latter two to CropImageBinding. It then runs a data-binding cycle with
 * nothing to bind: its single dirty bit only records that a first pass is pending, and
 * executeBindings clears it without setting any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Crop screen layout (fragment_crop_image): the crop view and its toolbar, no variables.
 */
public class FragmentCropImageBinding extends CropImageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set. The constructor's invalidateAll then narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentCropImageBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the crop view and 2 the toolbar, all found by their tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentCropImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CropImageView) bindings[1]
            , (Toolbar) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The tags mapBindings used to locate these views are cleared once the views are held in
        // fields.
        this.rootLayout.setTag(null);
        this.cropView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run once, since no setter marks
            // this binding dirty again.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
