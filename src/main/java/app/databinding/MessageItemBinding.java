/*
 * Abstract data binding for a message list item inside two ConstraintLayouts. Its views include a
 * profile image, a title, last-message date and time labels, the last message text and an unread
 * count. A subclass supplies the views through the constructor and assigns the MessageTuple and
 * ChatViewModel fields, which have no setters here.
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

public abstract class MessageItemBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout userProfileLayout;

  @NonNull
  public final ImageView userProfileImage;

  @NonNull
  public final TextView userProfileTitle;

  @NonNull
  public final EmojiTextView userProfileLastMsgDate;

  @NonNull
  public final TextView userProfileLastMsgTime;

  @NonNull
  public final EmojiTextView tvUserLastMessage;

  @NonNull
  public final TextView tvUnreadCount;

  @NonNull
  public final ConstraintLayout conversationItem;

  protected MessageTuple mContact;

  protected ChatViewModel mListener;

  /**
   * Each view parameter is stored in the field of the same name, so a subclass must pass the views
   * in exactly this order.
   */
  protected MessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout userProfileLayout, ImageView userProfileImage, TextView userProfileTitle,
      EmojiTextView userProfileLastMsgDate, TextView userProfileLastMsgTime,
      EmojiTextView tvUserLastMessage, TextView tvUnreadCount,
      ConstraintLayout conversationItem, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userProfileLayout = userProfileLayout;
    this.userProfileImage = userProfileImage;
    this.userProfileTitle = userProfileTitle;
    this.userProfileLastMsgDate = userProfileLastMsgDate;
    this.userProfileLastMsgTime = userProfileLastMsgTime;
    this.tvUserLastMessage = tvUserLastMessage;
    this.tvUnreadCount = tvUnreadCount;
    this.conversationItem = conversationItem;
  }
}
