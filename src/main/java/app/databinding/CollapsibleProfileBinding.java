/*
 * Binding for a profile header with a collapsing toolbar. It keeps the avatar, the collapsible
 * toolbar, its title and the Toolbar, plus two bindable variables: a Contact header and a
 * SettingsViewModel. Subclasses implement both setters.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.syrano.nativechat.ui.utils.components.CollapsibleToolbar;

import app.chat2.Contact;
import app.settings.SettingsViewModel;

public abstract class CollapsibleProfileBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final CollapsibleToolbar collapsingToolbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * mHeader backs setHeader and mSettings backs setSettings; both setters accept null.
   */
  @Bindable
  protected Contact mHeader;

  @Bindable
  protected SettingsViewModel mSettings;

  protected CollapsibleProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarView avatar, View dimmer, TextView dragHandle,
      CollapsibleToolbar collapsingToolbar, TextView title, Toolbar toolbar) {
    // The super call must come first, so the view fields are assigned only after ViewDataBinding
    // has the component, root and observed field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.collapsingToolbar = collapsingToolbar;
    this.title = title;
    this.toolbar = toolbar;
  }

  public abstract void setHeader(@Nullable Contact header);

  public abstract void setSettings(@Nullable SettingsViewModel settings);
}
