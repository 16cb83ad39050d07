/*
 * Declares the views of a conversation list cell (content frame, date, avatar, emoji-capable
 * message, time, status, secure and pin icons, an action button and an unread count) and binds a
 * ConversationTuple and an ItemListener to them. Callers create the binding with inflate, which
 * inflates the conversation_cell_item layout and returns the concrete binding for it. They then
 * set the two variables through setConversation and setAvatar, which that concrete subclass
 * implements.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.chat2.ConversationTuple;
import app.listeners.ItemListener;

import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.vanniktech.emoji.EmojiTextView;

public abstract class ConversationCellBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final EmojiTextView messageView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView secureIcon;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final ImageView pinIcon;

  @NonNull
  public final TextView unreadView;

  @Bindable
  protected ConversationTuple mConversation;

  @Bindable
  protected ItemListener mAvatar;

  /**
   * The three leading arguments go straight to ViewDataBinding; each stored view is assigned once
   * here.
   */
  protected ConversationCellBinding(@Nullable final Object _bindingComponent,
      @NonNull final View _root, final int _localFieldCount,
      @NonNull final FrameLayout contentLayout, @NonNull final Barrier bottomBreak,
      @NonNull final Barrier topBreak, @NonNull final ConstraintLayout rootLayout,
      @NonNull final TextView dateView, @NonNull final AvatarView avatarView,
      @NonNull final EmojiTextView messageView, @NonNull final TextView timeView,
      @NonNull final ImageView statusIcon, @NonNull final ImageView secureIcon,
      @NonNull final ImageButton actionButton, @NonNull final ImageView pinIcon,
      @NonNull final TextView unreadView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
    this.dateView = dateView;
    this.avatarView = avatarView;
    this.messageView = messageView;
    this.timeView = timeView;
    this.statusIcon = statusIcon;
    this.secureIcon = secureIcon;
    this.actionButton = actionButton;
    this.pinIcon = pinIcon;
    this.unreadView = unreadView;
  }

  /**
   * This accepts null; what the views show for a null conversation is decided by the subclass that
   * implements it.
   */
  public abstract void setConversation(@Nullable ConversationTuple conversation);

  /**
   * This takes an ItemListener, not an image, and like setConversation it accepts null.
   */
  public abstract void setAvatar(@Nullable ItemListener avatar);

  @NonNull
  public static ConversationCellBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // This works like the four-argument form, using the default component from DataBindingUtil;
    // the four-argument form is marked deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConversationCellBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // inflateInternal inflates R.layout.conversation_cell_item into root, attaching it only when
    // attachToRoot is true, and returns the binding for that layout as this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.conversation_cell_item, root, attachToRoot, component);
  }
}
