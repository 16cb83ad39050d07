/*
 * Base data-binding class for a chat row that shows a shared contact card. It exposes the row's
 * views as final fields, including a nested IncomingPreviewBinding for the footer, and keeps the
 * message tuple and the chat view model as protected variables for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

import chat2.ChatViewModel;
import app.chat2.MessageTuple;

import com.syrano.nativechat.ui.utils.components.AvatarView;

public abstract class ContactMessageItemBinding extends ViewDataBinding {

  protected ContactMessageItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView titleText, AvatarView avatarView, ConstraintLayout rootLayout,
      ImageButton actionButton, CircleProgressView progressView, TextView timeText,
      ImageView thumbnail, TextView nameText, TextView bodyText, IncomingPreviewBinding footer) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.avatarView = avatarView;
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.progressView = progressView;
    this.timeText = timeText;
    this.thumbnail = thumbnail;
    this.nameText = nameText;
    this.bodyText = bodyText;
    // The footer is the binding of an included layout, so its own views are reached through it
    // rather than through this class.
    this.footer = footer;
  }

  public final TextView titleText;

  public final AvatarView avatarView;

  public final ConstraintLayout rootLayout;

  public final ImageButton actionButton;

  public final CircleProgressView progressView;

  public final TextView timeText;

  public final ImageView thumbnail;

  public final TextView nameText;

  public final TextView bodyText;

  /**
   * The chat screen's view model is kept alongside the message so a subclass can route row actions
   * to it.
   */
  protected ChatViewModel mChatViewModel;

  public final IncomingPreviewBinding footer;

  protected MessageTuple mMessageItem;
}
