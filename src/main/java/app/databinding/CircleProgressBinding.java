/*
 * Declares references to the views of a cell with a circular progress indicator, a title and
 * subtitle, several icons and a badge. It also holds a bindable MessageTuple and ChatViewModel. A
 * subclass supplies the views and applies the bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class CircleProgressBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rootIcon;

  /**
   * progressView is a CircleProgressView from the circleprogress library, not a platform
   * ProgressBar, so its progress is set through that class's own methods.
   */
  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView subtitleView;

  @Bindable
  protected MessageTuple mMessage;

  @Bindable
  protected ChatViewModel mViewModel;

  /**
   * The three leading arguments go to ViewDataBinding. Each of the eight views kept below goes
   * unchanged into its final field and is never reassigned.
   */
  protected CircleProgressBinding(@Nullable final Object _bindingComponent,
      @NonNull final View _root, final int _localFieldCount,
      @NonNull final ConstraintLayout rootLayout, @NonNull final ImageView rootIcon,
      @NonNull final CircleProgressView progressView, @NonNull final TextView headerText,
      @NonNull final TextView titleView, @NonNull final ImageView iconView,
      @NonNull final ImageView leftIcon, @NonNull final ImageView rightIcon,
      @NonNull final ImageView badgeIcon, @NonNull final TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootIcon = rootIcon;
    this.progressView = progressView;
    this.titleView = titleView;
    this.iconView = iconView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.badgeIcon = badgeIcon;
    this.subtitleView = subtitleView;
  }
}
