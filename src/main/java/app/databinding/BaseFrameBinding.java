/*
 * Abstract binding base that passes its component, root and local field count to ViewDataBinding
 * and exposes the FrameLayout it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseFrameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  protected BaseFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
  }
}
