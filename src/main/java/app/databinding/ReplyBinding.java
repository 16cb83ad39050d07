/*
 * Abstract data binding for the reply preview that ChatMessageBinding nests. It holds the reply
 * text, the reply image and their ConstraintLayout, plus ChatViewModel and MessageTuple variables
 * set through abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class ReplyBinding extends ViewDataBinding {

  @NonNull
  public final TextView replyText;

  @NonNull
  public final ConstraintLayout replyLayout;

  @NonNull
  public final ImageView replyImage;

  protected ChatViewModel mListener;

  protected MessageTuple mContact;

  /**
   * myTextView2, myConstraintLayout3 and myImageView4 map to replyText, replyLayout and
   * replyImage, in that order.
   */
  protected ReplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView myTextView2, ConstraintLayout myConstraintLayout3, ImageView myImageView4,
      View myConstraintLayout5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.replyText = myTextView2;
    this.replyLayout = myConstraintLayout3;
    this.replyImage = myImageView4;
  }

  public abstract void setListener(@Nullable ChatViewModel listener);

  public abstract void setContact(@Nullable MessageTuple contact);
}
