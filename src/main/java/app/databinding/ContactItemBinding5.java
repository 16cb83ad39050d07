/*
 * Abstract ViewDataBinding base for a contact row. The constructor passes the binding component,
 * root view and local field count to the superclass, and keeps the icon as avatarImage along with
 * the name view; contact and profile are protected slots for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.SettingsItem;
import androidx.databinding.ViewDataBinding;

import app.settings.SettingsViewModel;

public abstract class ContactItemBinding5 extends ViewDataBinding {

  public final ImageView avatarImage;

  public final TextView nameText;

  protected SettingsItem contact;
  protected SettingsViewModel profile;

  protected ContactItemBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView icon, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = icon;
    this.nameText = nameText;
  }

}
