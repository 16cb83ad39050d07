/*
 * Declares the view references and bindable variables for a chat cell that shows an avatar, a
 * name, a date, an icon, emoji-capable message text and a count. A subclass supplies the inflated
 * views through the constructor and binds a MessageTuple and a ChatViewModel to them.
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

import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.vanniktech.emoji.EmojiTextView;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class AvatarCellBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final ImageView iconView;

  /**
   * messageView is typed as an EmojiTextView rather than a plain TextView, so code that replaces
   * it must pass that type.
   */
  @NonNull
  public final EmojiTextView messageView;

  @NonNull
  public final TextView countView;

  @Bindable
  protected MessageTuple mMessage;

  @Bindable
  protected ChatViewModel mViewModel;

  /**
   * Every view argument is non-null and goes unchanged into its matching final field, so the
   * references are set once and never reassigned.
   */
  protected AvatarCellBinding(@Nullable final Object _bindingComponent, @NonNull final View _root,
      final int _localFieldCount, @NonNull final TextView nameView,
      @NonNull final AvatarView avatarView, @NonNull final ConstraintLayout rootLayout,
      @NonNull final TextView dateView, @NonNull final ImageView iconView,
      @NonNull final EmojiTextView messageView, @NonNull final TextView countView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.avatarView = avatarView;
    this.rootLayout = rootLayout;
    this.dateView = dateView;
    this.iconView = iconView;
    this.messageView = messageView;
    this.countView = countView;
  }
}
