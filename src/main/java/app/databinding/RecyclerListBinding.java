/*
 * Binding for a layout whose only view is a RecyclerView, exposed as list through the
 * BottomSheetBinding superclass. It has no variables and no observables, so executeBindings only
 * clears the dirty flags and no view is ever updated from data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerListBinding extends BottomSheetBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static  {
    sIncludes = null;
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1L;
  public RecyclerListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Reports every id as accepted while storing nothing.
    return true;
  }
  private RecyclerListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // No observable slots are reserved. The single mapped view at index 0 is both the root and
      // the list.
      super(bindingComponent, root, 0
            , (RecyclerView) bindings[0]
            );
    this.list.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
