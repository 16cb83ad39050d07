/*
 * Base for layouts that show a single string in one TextView: it keeps titleView and the bindable
 * mText that subclasses such as TextItemBinding2 write into it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class BaseTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @Bindable
  protected String mText;

  protected BaseTextBinding(@Nullable final Object _bindingComponent, @NonNull final View _root,
      final int _localFieldCount, @NonNull final TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }
}
