/*
 * Binds a card cell whose click reaches a BugReportViewModel's onAddAttachmentClick. The
 * constructor maps two views and hands the image view to ImageOnlyBinding. It also creates one
 * ClickHandler, built with this binding and source id 1, as the card's listener. executeBindings
 * attaches that listener on a full invalidation. setViewModel only stores the model, and onClick
 * reads whichever model is current at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.syrano.nativechat.R;

import feature.bugreport.BugReportViewModel;

public class CellAddItemBinding extends ImageOnlyBinding implements app.callback.ClickHandler.Listener {

  private  static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private  static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // imageView19 has an id, so mapBindings puts it at index 1 of the bindings array, while the
    // root card takes index 0.
    sViewsWithIds.put(R.id.imageView19, 1);
  }
  // views
  private  final MaterialCardView cardView;
  // listeners
  private  final View.OnClickListener clickListener;

  public CellAddItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private CellAddItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        );
    this.cardView = (MaterialCardView) bindings[0];
    this.cardView.setTag(null);
    setRootTag(root);
    // listeners
    clickListener = new app.callback.ClickHandler(this, 1);
    // Replaces the all-ones initial flags with just the invalidateAll bit, so the first
    // executeBindings attaches the click listener.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only the invalidateAll bit is checked. A setViewModel call sets 0x2, which leaves the
    // listener as it is because onClick looks the model up itself.
    if ((dirtyFlags & 0x4L) != 0) {
      this.cardView.setOnClickListener(clickListener);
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
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (57 == variableId) {
      setLabel((String) variable);
    }
    else if (80 == variableId) {
      setViewModel((BugReportViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The label is accepted so that setVariable can return true for id 57, but it is neither stored
   * nor bound.
   */
  public void setLabel(@Nullable String Label) {
  }
  public void setViewModel(@Nullable BugReportViewModel ViewModel) {
    // The model is kept in the inherited imageView field, which onClick reads on each click.
    this.imageView = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(80);
    super.requestRebind();
  }
  
  @Override
  public final void onClick(int mSourceId, View callbackArg_0) {
    // viewModel
    BugReportViewModel viewModel = imageView;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // With no model set, a click is ignored instead of throwing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      viewModel.onAddAttachmentClick();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
