/*
 * Implements PlainLayoutBinding for a layout whose only mapped view is a ConstraintLayout root.
 * With nothing to bind, executeBindings just clears the pending mask and setVariable claims every
 * id. The constructor still calls invalidateAll so the framework's first pass runs and clears the
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class PlainLayoutBindingImpl extends PlainLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout container;

    /**
     * Starts nonzero, so hasPendingBindings reports true until the first executeBindings clears
     * it.
     */
    private long dirtyFlags = -1L;

    public PlainLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 1 maps only the root container, which lands at bindings[0].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1,
                sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Clearing the mask is the whole bind; afterwards hasPendingBindings returns false until
        // invalidateAll sets bit 1 again.
        synchronized (this) {
            dirtyFlags = 0L;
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for any id and value without storing anything, so callers cannot use the
        // result to tell whether a variable exists in this layout.
        return true;
    }

    private PlainLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The root must be a ConstraintLayout, or the cast throws.
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        return false;
    }


}
