/*
 * Abstract data binding for a layout backed by a SettingsItem. It keeps the row's ConstraintLayout
 * and a protected item field, which subclasses assign because no setter is declared here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import adapter.SettingsItem;

public abstract class SimpleLayoutBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout itemLayout;

  protected SettingsItem mItem;

  protected SimpleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout itemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
  }
}
