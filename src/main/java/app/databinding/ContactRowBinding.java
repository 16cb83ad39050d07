/*
 * Binding for a row with an icon, a title and a subtitle, bound to a SettingsItem and a
 * SettingsViewModel. No setters are declared, so only subclasses write the two protected
 * variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import adapter.SettingsItem;
import app.settings.SettingsViewModel;

public abstract class ContactRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Despite its name, mViewModel holds a SettingsItem, while mSettings holds the
   * SettingsViewModel.
   */
  @Bindable
  protected SettingsItem mViewModel;

  @Bindable
  protected SettingsViewModel mSettings;

  protected ContactRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, View dimmer, ImageView icon, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }
}
