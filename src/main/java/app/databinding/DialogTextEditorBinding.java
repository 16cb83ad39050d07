/*
 * Binds a dialog layout made of a frame holding a text editor and a color slider, with no
 * variables or observed fields. The constructor maps the three views and passes the slider and
 * editor to ColorTextEditorBinding. The binding pass has nothing to bind and only clears the dirty
 * flags, so hasPendingBindings turns false after the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.syrano.nativechat.R;

public class DialogTextEditorBinding extends ColorTextEditorBinding {

  @Nullable
  private  static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private  static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.text_editor, 1);
    // Both ids go through the id map, so the editor lands at index 1 and the slider at index 2,
    // while the root frame takes index 0.
    sViewsWithIds.put(R.id.color_slider, 2);
  }
  // views
  private  final FrameLayout frameLayout;

  public DialogTextEditorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private DialogTextEditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ColorSeekBar) bindings[2]
        , (EditText) bindings[1]
        );
    this.frameLayout = (FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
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
    // No observables are registered, since the local field count is 0, so no field change can ask
    // for a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
