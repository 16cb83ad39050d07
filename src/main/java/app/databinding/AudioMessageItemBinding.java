/*
 * Base data-binding class for an audio message row. It passes the root view and the
 * observable-slot count up to ViewDataBinding and keeps final references to the row's views, so
 * subclasses and callers reach them without lookups. It also holds two binding variables, the
 * message tuple being shown and the chat view model, for a concrete subclass to read when it
 * writes the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

import chat2.ChatViewModel;
import app.chat2.MessageTuple;

import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.vanniktech.emoji.EmojiTextView;

public abstract class AudioMessageItemBinding extends ViewDataBinding {

  /**
   * The views arrive already resolved from the inflated layout. localFieldCount tells
   * ViewDataBinding how many observable slots to reserve for updateRegistration calls a subclass
   * makes.
   */
  protected AudioMessageItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView titleText, AvatarView avatarView, ConstraintLayout footerLayout,
      ImageButton actionButton, CircleProgressView progressView, TextView durationText,
      ImageView placeholder, ImageView thumbnail, TextView timeText, TextView statusText,
      EmojiTextView messageText, SeekBar seekBar, ConstraintLayout rootLayout, View contentView) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.avatarView = avatarView;
    this.actionButton = actionButton;
    this.progressView = progressView;
    this.durationText = durationText;
    this.thumbnail = thumbnail;
    this.timeText = timeText;
    this.statusText = statusText;
    this.messageText = messageText;
    this.seekBar = seekBar;
    this.rootLayout = rootLayout;
  }

  public final TextView titleText;

  public final AvatarView avatarView;

  public final ImageButton actionButton;

  public final CircleProgressView progressView;

  public final TextView durationText;

  public final ImageView thumbnail;

  public final TextView timeText;

  public final TextView statusText;

  public final EmojiTextView messageText;

  public final SeekBar seekBar;

  public final ConstraintLayout rootLayout;

  /**
   * This is the message currently bound to the row. It is protected so a concrete binding can read
   * it during its binding pass.
   */
  protected MessageTuple mMessageItem;

  protected ChatViewModel mChatViewModel;
}
