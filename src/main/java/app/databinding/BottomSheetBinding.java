/*
 * Holds the RecyclerView of the bottom sheet layout and inflates that layout into a binding. The
 * three-argument inflate supplies the default binding component to the four-argument overload,
 * which passes the layout id, parent and attach flag to inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrano.nativechat.R;

public abstract class BottomSheetBinding extends ViewDataBinding {
  public final RecyclerView list;

  protected BottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  /**
   * With attachToRoot true the inflated view is added to root at once; with false, root only
   * supplies layout parameters.
   */
  public static BottomSheetBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_view, root, attachToRoot, component);
  }
}
