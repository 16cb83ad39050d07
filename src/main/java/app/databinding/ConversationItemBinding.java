/*
 * Abstract data binding for a conversation list item. It holds the item's views, among them an
 * AvatarView, a CircleProgressView, a close ImageButton, the tvUnreadMessage and tvNewMessage text
 * views and an emoji-capable last-message text. The MessageTuple and ChatViewModel variables are
 * protected fields left for a subclass to assign, since no setters are declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.vanniktech.emoji.EmojiTextView;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class ConversationItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView chatMessage;

  @NonNull
  public final AvatarView chatProfileImageView;

  @NonNull
  public final ConstraintLayout chatProfileLayout;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final CircleProgressView circleProgress;

  @NonNull
  public final TextView tvGroupMemberName;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final TextView tvNewMessage;

  @NonNull
  public final TextView tvUnreadMessage;

  @NonNull
  public final EmojiTextView tvUserLastMessage;

  @NonNull
  public final ConstraintLayout userProfileLayout;

  /**
   * This stays null until subclass code assigns it, because this class declares no setter for it
   * or for mListener.
   */
  protected MessageTuple mContact;

  protected ChatViewModel mListener;

  /**
   * A subclass passes the views in this parameter order, and each one is stored in the field of
   * the same name. Reordering the parameters would bind the wrong views unless every caller
   * changes too.
   */
  protected ConversationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chatMessage, AvatarView chatProfileImageView, ConstraintLayout chatProfileLayout,
      ImageButton closeBtn, CircleProgressView circleProgress, TextView tvGroupMemberName,
      ImageView profileImageView, TextView tvMessageTime, TextView tvNewMessage, TextView tvUnreadMessage,
      EmojiTextView tvUserLastMessage, ConstraintLayout userProfileLayout, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatMessage = chatMessage;
    this.chatProfileImageView = chatProfileImageView;
    this.chatProfileLayout = chatProfileLayout;
    this.closeBtn = closeBtn;
    this.circleProgress = circleProgress;
    this.tvGroupMemberName = tvGroupMemberName;
    this.profileImageView = profileImageView;
    this.tvMessageTime = tvMessageTime;
    this.tvNewMessage = tvNewMessage;
    this.tvUnreadMessage = tvUnreadMessage;
    this.tvUserLastMessage = tvUserLastMessage;
    this.userProfileLayout = userProfileLayout;
  }
}
