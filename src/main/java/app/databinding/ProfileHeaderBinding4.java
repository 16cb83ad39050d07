/*
 * Abstract binding base for a message header row that pairs a MessageTuple with a ChatViewModel.
 * The constructor hands the component, root and local field count to ViewDataBinding and keeps ten
 * of its eleven view arguments as public final fields. These include an AvatarView, a
 * CircleProgressView and a nested IncomingPreviewBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;
import com.syrano.nativechat.ui.utils.components.AvatarView;

public abstract class ProfileHeaderBinding4 extends ViewDataBinding {

  public final AvatarView avatar;

  public final ImageButton moreButton;

  public final CircleProgressView progress;

  public final ImageView icon;

  public final TextView subtitle;

  public final TextView timeText;

  public final TextView detail;

  public final ConstraintLayout container;

  /**
   * This is a nested binding object rather than a View, so the included layout's own views are
   * reached through it.
   */
  public final IncomingPreviewBinding header;

  public final TextView title;

  /**
   * Protected, so a concrete subclass's setters can store item and actions before its binding pass
   * reads them.
   */
  protected MessageTuple item;
  protected ChatViewModel actions;

  protected ProfileHeaderBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, AvatarView avatar, Barrier barrier, ConstraintLayout container, ImageButton moreButton,
      CircleProgressView progress, ImageView icon, TextView subtitle, TextView timeText, TextView detail, IncomingPreviewBinding header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.avatar = avatar;
    this.container = container;
    this.moreButton = moreButton;
    this.progress = progress;
    this.icon = icon;
    this.subtitle = subtitle;
    this.timeText = timeText;
    this.detail = detail;
    this.header = header;
  }

}
