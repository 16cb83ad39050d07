/*
 * Declares references to the views of a message cell that combines a circular progress indicator
 * with an action button, an avatar, a name and status, a date, emoji-capable message text, a count
 * and a bottom section. A subclass supplies the views and binds a MessageTuple as mInfo and a
 * ChatViewModel as mStatus.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

import com.vanniktech.emoji.EmojiTextView;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class CircleProgressCellBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageButton actionButton;

  /**
   * progressView is a CircleProgressView from the circleprogress library rather than a platform
   * ProgressBar.
   */
  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final AppCompatTextView statusView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final EmojiTextView messageView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @Bindable
  protected MessageTuple mInfo;

  @Bindable
  protected ChatViewModel mStatus;

  /**
   * The three leading arguments go straight to ViewDataBinding. Each stored view is assigned once
   * here and never reassigned, so callers can keep these references for the life of the binding.
   */
  protected CircleProgressCellBinding(@Nullable final Object _bindingComponent,
      @NonNull final View _root, final int _localFieldCount, @NonNull final Barrier barrier,
      @NonNull final ConstraintLayout rootLayout, @NonNull final ImageView iconView,
      @NonNull final ImageButton actionButton, @NonNull final CircleProgressView progressView,
      @NonNull final TextView titleView, @NonNull final ImageView avatarIcon,
      @NonNull final AppCompatTextView nameView, @NonNull final AppCompatTextView statusView,
      @NonNull final TextView dateView, @NonNull final EmojiTextView messageView,
      @NonNull final TextView countView, @NonNull final ConstraintLayout bottomLayout,
      @NonNull final View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.actionButton = actionButton;
    this.progressView = progressView;
    this.titleView = titleView;
    this.avatarIcon = avatarIcon;
    this.nameView = nameView;
    this.statusView = statusView;
    this.dateView = dateView;
    this.messageView = messageView;
    this.countView = countView;
    this.bottomLayout = bottomLayout;
  }
}
