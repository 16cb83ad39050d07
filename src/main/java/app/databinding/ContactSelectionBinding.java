/*
 * Shows or hides the image view according to the selected property of an observable ContactTuple.
 * setViewModel registers the tuple as local field 0, so its property callbacks arrive in
 * onFieldChange and set dirty bits. setViewModel and invalidateAll set bits too, and each of these
 * paths ends in a rebind. executeBindings then reads getSelected and passes it to
 * ViewBindingAdapters.setVisibilityGone for the image view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import app.chat2.ContactTuple;

public class ContactSelectionBinding extends PickerBinding  {

  @Nullable
  private  static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private  static final SparseIntArray sViewsWithIds = null;

  // views
  private  final ConstraintLayout rootLayout;
  private  final ImageView imageView;

  public ContactSelectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  /**
   * With no id map, mapBindings finds both the root layout and the image view by their tags, at
   * indexes 0 and 1.
   */
  private ContactSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.imageView = (ImageView) bindings[1];
    this.imageView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so a change arriving during this pass sets
    // fresh bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelSelected = false;
    ContactTuple viewModel = this.viewModel;

    // 0x7 covers the tuple, its selected property and invalidateAll, so any of them rereads
    // selected. For example, a selected change (fieldId 64) sets 0x2, and 0x2 & 0x7 is nonzero. A
    // null tuple leaves viewModelSelected false.
    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.selected
          viewModelSelected = viewModel.getSelected();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      ViewBindingAdapters.setVisibilityGone(this.imageView, viewModelSelected);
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
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the ContactTuple registered in setViewModel, the only registration this
        // binding makes.
        return onViewModelChanged((ContactTuple) object, fieldId);
    }
    return false;
  }
  // fieldId 0 means every property changed, 64 is the selected property
  private boolean onViewModelChanged(ContactTuple ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 64) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    // Other property ids do not affect this binding, so returning false means no rebind follows.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (14 == variableId) {
      setViewModel((ContactTuple) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ContactTuple ViewModel) {
    // Registering before storing moves the property listener from the previous tuple to the new
    // one, or removes it when the new value is null.
    updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.selected
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
