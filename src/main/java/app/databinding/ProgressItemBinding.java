/*
 * Holds the views of an item with a circular progress view: an icon, three images, a title, a
 * message with emoji support, a time label and a container. It also keeps bindable ChatViewModel
 * and MessageTuple slots. The constructor maps its arguments onto fields in an order that differs
 * from their names and declares no setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

import com.vanniktech.emoji.EmojiTextView;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class ProgressItemBinding extends ViewDataBinding {

    public final ImageView icon;
    @NonNull
    public final CircleProgressView progressView;
    @NonNull
    public final ImageView image1;
    @NonNull
    public final ImageView image2;
    @NonNull
    public final ImageView image3;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final EmojiTextView messageText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final ConstraintLayout container;

    /**
     * Arguments do not match fields by name. flagImage becomes icon; checkImage, learnImage and
     * replyImage become image1, image2 and image3; messageText2 becomes titleText; timeText2
     * becomes timeText; and the ConstraintLayout named timeText becomes container.
     * languageContainer, nativeLabel and the View named trackModel have no field.
     */
    protected ProgressItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ConstraintLayout languageContainer, ImageView flagImage,
                                  CircleProgressView progressView, TextView nativeLabel,
                                  ImageView checkImage, ImageView learnImage, ImageView replyImage,
                                  TextView messageText2, EmojiTextView messageText,
                                  TextView timeText2, ConstraintLayout timeText, View trackModel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = flagImage;
        this.progressView = progressView;
        this.image1 = checkImage;
        this.image2 = learnImage;
        this.image3 = replyImage;
        this.titleText = messageText2;
        this.messageText = messageText;
        this.timeText = timeText2;
        this.container = timeText;
    }

    /**
     * Protected so the concrete subclass can read them during a bind; no setter is declared here.
     */
    @Bindable
    protected ChatViewModel userModel;
    @Bindable
    protected MessageTuple trackModel;
}
