/*
 * Abstract binding that exposes no views, only one bindable PictureData variable; a concrete
 * subclass implements setItem to store it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.chat2.PictureData;

public abstract class ChatItemBinding2 extends ViewDataBinding {
  @Bindable
  protected PictureData mItem;

  protected ChatItemBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable PictureData item);
}
