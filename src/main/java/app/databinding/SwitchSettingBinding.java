/*
 * Base data-binding class for a settings row with an icon, a label and a switch. It keeps those
 * views as final fields and holds the settings item and the settings view model as protected
 * variables for a concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.settings.SettingsViewModel;
import adapter.SettingsItem;

public abstract class SwitchSettingBinding extends ViewDataBinding {

  protected SwitchSettingBinding(Object bindingComponent, View root, int localFieldCount,
      View divider, ImageView iconView, SwitchCompat switchView, TextView labelText) {
    super(bindingComponent, root, localFieldCount);
    this.iconView = iconView;
    this.switchView = switchView;
    this.labelText = labelText;
  }

  public final ImageView iconView;

  public final SwitchCompat switchView;

  protected SettingsItem mSettingsViewModel;

  protected SettingsViewModel mListener;

  public final TextView labelText;
}
