/*
 * Binding for a profile header card. It holds avatar, icon and badge images, title, subtitle,
 * description and footer texts, and one MaterialButton inside a container layout. Its two bindable
 * variables are a MessageTuple profile and a ChatViewModel state. No setters are declared here, so
 * a concrete subclass writes them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.syrano.nativechat.ui.utils.components.AvatarView;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView footer;

  @NonNull
  public final MaterialButton button;

  @Bindable
  protected MessageTuple mProfile;

  @Bindable
  protected ChatViewModel mState;

  protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarView avatar, ConstraintLayout container, ImageView icon, TextView title,
      ImageView badge, TextView subtitle, TextView description, TextView footer,
      MaterialButton button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.container = container;
    this.icon = icon;
    this.title = title;
    this.badge = badge;
    this.subtitle = subtitle;
    this.description = description;
    this.footer = footer;
    this.button = button;
  }
}
