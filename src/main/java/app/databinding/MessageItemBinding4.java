/*
 * Binding for a message item: container and bottom layouts, thumbnail, more button, status icon,
 * timestamp and sender labels, an EmojiTextView body and a footer. It holds a MessageTuple profile
 * and a ChatViewModel status for the layout, with no setters declared in this class.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.vanniktech.emoji.EmojiTextView;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class MessageItemBinding4 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView sender;

  @NonNull
  public final EmojiTextView body;

  @NonNull
  public final TextView footer;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @Bindable
  protected MessageTuple mProfile;

  @Bindable
  protected ChatViewModel mStatus;

  protected MessageItemBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView thumbnail, ImageButton moreButton, TextView firstLine,
      TextView secondLine, ImageView statusIcon, TextView thirdLine, EmojiTextView body,
      TextView footer, ConstraintLayout bottomLayout, View footerDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.thumbnail = thumbnail;
    this.moreButton = moreButton;
    // timestamp is filled from the firstLine argument and sender from thirdLine, so callers must
    // pass views by slot position, not by field name.
    this.timestamp = firstLine;
    this.statusIcon = statusIcon;
    this.sender = thirdLine;
    this.body = body;
    this.footer = footer;
    this.bottomLayout = bottomLayout;
  }
}
