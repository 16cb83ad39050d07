/*
 * Holds the views of a message list item (title, subtitle, timestamp, status and detail texts, two
 * avatars, an icon, a container and an action button) together with the MessageTuple and
 * ChatViewModel that a subclass binds into them. The constructor passes the binding component,
 * root and local field count to ViewDataBinding and then stores each view. The view fields are
 * final and stay fixed for the life of the binding, while mViewModel and mCallback are protected
 * and can be replaced.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat2.MessageTuple;
import com.google.android.material.button.MaterialButton;
import com.syrano.nativechat.ui.utils.components.AvatarView;
import chat2.ChatViewModel;

public abstract class MessageItemBaseBinding extends ViewDataBinding {
  protected MessageTuple mViewModel;

  protected ChatViewModel mCallback;

  public final TextView title;

  public final AvatarView avatar;

  public final ConstraintLayout container;

  public final TextView subtitle;

  public final ImageView icon;

  public final AvatarView senderAvatar;

  public final TextView timestamp;

  public final TextView status;

  public final TextView detail;

  public final MaterialButton actionButton;

  protected MessageItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, AvatarView avatar, ConstraintLayout container, TextView subtitle,
      ImageView icon, AvatarView senderAvatar, TextView timestamp, TextView status, TextView detail,
      MaterialButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.avatar = avatar;
    this.container = container;
    this.subtitle = subtitle;
    this.icon = icon;
    this.senderAvatar = senderAvatar;
    this.timestamp = timestamp;
    this.status = status;
    this.detail = detail;
    this.actionButton = actionButton;
  }
}
