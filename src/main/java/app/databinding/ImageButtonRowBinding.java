/*
 * Abstract base for a row binding that keeps a title, a subtitle, an action button and the root
 * layout, plus a MessageTuple and a ChatViewModel for subclasses to bind. The constructor receives
 * an icon ImageView but keeps no reference to it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class ImageButtonRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView subtitleView;

  /**
   * Nothing here assigns these; subclasses set them.
   */
  protected MessageTuple itemModel;

  protected ChatViewModel viewModel;

  protected ImageButtonRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ImageButton actionButton, ConstraintLayout rootLayout, ImageView icon,
      TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.actionButton = actionButton;
    this.rootLayout = rootLayout;
    this.subtitleView = subtitleView;
  }
}
