/*
 * Abstract binding base that keeps the ConstraintLayout root passed to its constructor, plus a
 * protected MessageTuple item for subclasses to bind.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat2.MessageTuple;

public abstract class ItemContainerBinding extends ViewDataBinding {

  public final ConstraintLayout root;

  protected MessageTuple item;

  protected ItemContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

}
