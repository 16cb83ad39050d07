/*
 * Declares an icon, a title and a subtitle view for a settings row, and holds the SettingsItem and
 * SettingsViewModel that a subclass binds into them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import adapter.SettingsItem;
import app.settings.SettingsViewModel;

public abstract class ImageTextBinding3 extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @Bindable
  protected SettingsItem mItem;

  @Bindable
  protected SettingsViewModel mViewModel;

  /**
   * The three leading arguments go to ViewDataBinding; iconView, titleView and subtitleView go
   * unchanged into final fields and are never reassigned.
   */
  protected ImageTextBinding3(@Nullable final Object _bindingComponent, @NonNull final View _root,
      final int _localFieldCount, @NonNull final View view, @NonNull final ImageView iconView,
      @NonNull final TextView titleView, @NonNull final TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
