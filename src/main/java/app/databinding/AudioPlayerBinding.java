/*
 * Holds direct references to the views of an audio message row so that a concrete binding can fill
 * them from a chat view model and a message tuple. A subclass constructor finds the views and
 * passes them here in a fixed order, together with the binding component, the root and the
 * observed-field count. The base ViewDataBinding then drives rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.vanniktech.emoji.EmojiTextView;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class AudioPlayerBinding extends ViewDataBinding  {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView artistText;
    @NonNull
    public final ImageView playButton;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final EmojiTextView captionText;
    @NonNull
    public final SeekBar progressBar;
    @NonNull
    public final TextView currentTimeText;
    @NonNull
    public final ConstraintLayout controls;
    /**
     * Both model fields start null. Concrete subclasses assign them and read them when they bind;
     * nothing in this class reads them.
     */
    protected ChatViewModel trackModel;

    protected MessageTuple playerModel;

    /**
     * Arguments are matched by position, so they must arrive in declaration order. Swapping two
     * views of the same type, such as the two ConstraintLayouts or the TextViews, still compiles
     * but binds the wrong view.
     */
    protected AudioPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView avatarImage, TextView titleText, TextView artistText, ImageView micImage, ImageView playButton, TextView durationText, EmojiTextView captionText, SeekBar progressBar, TextView currentTimeText, ConstraintLayout controls, View audioDetails) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.artistText = artistText;
        this.playButton = playButton;
        this.durationText = durationText;
        this.captionText = captionText;
        this.progressBar = progressBar;
        this.currentTimeText = currentTimeText;
        this.controls = controls;
    }

}
