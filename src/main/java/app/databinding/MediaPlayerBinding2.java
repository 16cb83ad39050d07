/*
 * Holds the views of a media player strip: avatar, title, subtitle, time and duration labels, play
 * button, circular progress view, previous and next icons, and a seek bar. It also keeps two
 * bindable slots, one for the player's ChatViewModel and one for the current MessageTuple track.
 * The constructor copies the passed views into fields, sometimes under different names, and
 * declares no setters for the slots.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

import com.syrano.nativechat.ui.utils.components.AvatarView;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class MediaPlayerBinding2 extends ViewDataBinding {

    /**
     * Filled from the argument named timeLabel, while the separate durationText field holds the
     * total length label.
     */
    @NonNull
    public final TextView timeText;
    @NonNull
    public final AvatarView avatar;
    /**
     * Comes from the argument named infoContainer.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageButton playButton;
    @NonNull
    public final CircleProgressView progressView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView prevIcon;
    @NonNull
    public final ImageView nextIcon;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final SeekBar seekBar;

    /**
     * Two previous-icon arguments are passed, prevIcon and prevIcon2, and only the first is
     * stored. Callers must keep the order, because the three ImageView arguments share a type and
     * a swap would compile.
     */
    protected MediaPlayerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView timeLabel, AvatarView avatarView,
                                  ConstraintLayout infoContainer, ImageButton playButton,
                                  CircleProgressView progressView, TextView titleView,
                                  TextView subtitleView, ImageView prevIcon, ImageView prevIcon2,
                                  ImageView nextIcon, TextView durationLabel, SeekBar seekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeText = timeLabel;
        this.avatar = avatarView;
        this.container = infoContainer;
        this.playButton = playButton;
        this.progressView = progressView;
        this.titleText = titleView;
        this.subtitleText = subtitleView;
        this.prevIcon = prevIcon;
        this.nextIcon = nextIcon;
        this.durationText = durationLabel;
        this.seekBar = seekBar;
    }

    /**
     * Holds the player's ChatViewModel and the MessageTuple of the track it shows; both are
     * protected so the concrete subclass can bind them.
     */
    @Bindable
    protected ChatViewModel playerModel;
    @Bindable
    protected MessageTuple trackModel;
}
