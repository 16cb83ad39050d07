/*
 * Binds a list screen's progress bar to the conversations-loading flag of a ForwardViewModel.
 * setListViewModel, or setVariable with id 80, stores the model and sets bit 0x2. executeBindings
 * reads getConversationsLoading and registers that ObservableBoolean as local field 0, so its
 * changes come back through onFieldChange and set bit 0x1. It then passes the flag to
 * setVisibilityGone for the progress bar. The constructor maps the inflated views, with slot 2 the
 * RecyclerView and slot 1 the progress bar, then calls invalidateAll so the first pass runs under
 * bit 0x4.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewBindingAdapters;
import app.forward.ForwardViewModel;
import com.syrano.nativechat.R;

public class ConversationListBinding extends BaseListBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Maps layout ids that carry no binding expression to their slot in the bindings array; here the
   * RecyclerView lands in slot 2.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.conversationRV, 2);
  }

  // one bit per variable; 0x4 is set by invalidateAll
  private long dirtyFlags = -1l;

  private final ConstraintLayout root;

  public ConversationListBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills an array of 3 slots, which the private constructor casts by position, so
    // the casts must follow the superclass parameter order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
  }
  private ConversationListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[2]
        , (ProgressBar) bindings[1]
        );
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR, so any earlier bits are replaced. 0x4 on its own still
        // passes the 0x7 mask in executeBindings, so the bar is recomputed.
        dirtyFlags = 0x4l;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
        // Any nonzero bit means a change is waiting for executeBindings, which resets the flags to
        // zero.
        if (dirtyFlags != 0) {
          return true;
        }
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      if (80 == variableId) {
        setListViewModel((ForwardViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setListViewModel(ForwardViewModel ListViewModel) {
    this.listViewModel = ListViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2l;
    }
    notifyPropertyChanged(80);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelState((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelState(ObservableBoolean ViewModelState, int fieldId) {
    // field id 0 stands for every property
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1l;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock. A change that arrives during the pass then
    // sets fresh bits and schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean viewModelStateConversationsLoadingIsLoading = false;
    ObservableBoolean viewModelStateConversationsLoading = null;
    ForwardViewModel viewModelState = listViewModel;

    if ((dirtyFlags & 0x7l) != 0) {
        viewModelStateConversationsLoading = viewModelState != null ? viewModelState.getConversationsLoading() : null;
        // Local field 0 is registered again on every pass, so onFieldChange case 0 follows
        // whichever flag the current model returns. With no model, null is registered.
        updateRegistration(0, viewModelStateConversationsLoading);

        // A missing model or flag counts as not loading. For example, a null listViewModel gives
        // false, and false is passed to setVisibilityGone.
        viewModelStateConversationsLoadingIsLoading = viewModelStateConversationsLoading != null ? viewModelStateConversationsLoading.get() : false;
    }
    if ((dirtyFlags & 0x7l) != 0) {
        ViewBindingAdapters.setVisibilityGone(this.progressBar, viewModelStateConversationsLoadingIsLoading);
    }
  }
}
