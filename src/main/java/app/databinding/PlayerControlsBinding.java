/*
 * Abstract base for a media player control layout. It keeps as public final fields the root, icon,
 * play button, circular progress, title, current-time and duration texts, cover and overlay
 * images, a seek bar and an info text. A chat view model and a message tuple are protected
 * variables that a subclass sets and binds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat2.MessageTuple;
import at.grabner.circleprogress.CircleProgressView;
import chat2.ChatViewModel;

public abstract class PlayerControlsBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageButton playButton;
    @NonNull
    public final CircleProgressView progressView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView overlayImage;
    /**
     * This class attaches no change listener to the seek bar. Position updates and user drags must
     * be wired by other code.
     */
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView infoText;
    // variables
    protected ChatViewModel progressModel;
    protected MessageTuple viewModel;

    /**
     * The constructor only stores views. It registers no listeners and reads no variables, so
     * putting values into the views is left to the subclass's executeBindings.
     */
    protected PlayerControlsBinding(Object bindingComponent, View root,
            int localFieldCount, @NonNull ConstraintLayout rootLayout
            , @NonNull ImageView iconView, @NonNull ImageButton playButton
            , @NonNull CircleProgressView progressView, @NonNull TextView titleText
            , @NonNull TextView timeText, @NonNull TextView durationText
            , @NonNull ImageView coverImage, @NonNull ImageView extraImage
            , @NonNull ImageView overlayImage
            , @NonNull SeekBar seekBar, @NonNull TextView infoText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.playButton = playButton;
        this.progressView = progressView;
        this.titleText = titleText;
        this.timeText = timeText;
        this.durationText = durationText;
        this.coverImage = coverImage;
        this.overlayImage = overlayImage;
        this.seekBar = seekBar;
        this.infoText = infoText;
    }
}
