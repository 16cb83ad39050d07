/*
 * Abstract data binding for one chat message row. It holds the message layout, the profile image,
 * the emoji-capable message text and the time label as final views, and keeps its MessageTuple and
 * ChatViewModel variables in protected fields for a subclass to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.vanniktech.emoji.EmojiTextView;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class ChatMessageBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout chatMessageLayout;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final EmojiTextView receiveMessage;

  @NonNull
  public final TextView tvMessageTime;

  /**
   * The reply part is a nested ReplyBinding rather than a plain view, so its own views and its
   * listener and contact variables are reached through this object.
   */
  @NonNull
  public final ReplyBinding reply;

  protected MessageTuple mContact;

  protected ChatViewModel mListener;

  protected ChatMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout chatMessageLayout, ImageView profileImageView, EmojiTextView receiveMessage,
      TextView tvMessageTime, ReplyBinding reply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatMessageLayout = chatMessageLayout;
    this.profileImageView = profileImageView;
    this.receiveMessage = receiveMessage;
    this.tvMessageTime = tvMessageTime;
    this.reply = reply;
  }
}
