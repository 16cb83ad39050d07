/*
 * Abstract holder for an audio player layout's views. A concrete subclass locates the views and
 * passes them in once, and they are kept as final references. Protected slots for a ChatViewModel
 * and a MessageTuple are there for subclasses to read when binding. Nothing in this class reads
 * those slots or writes to a view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class AudioPlayerBinding2 extends ViewDataBinding {
    public final ConstraintLayout playerLayout;
    public final ImageView coverImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView playButton;
    public final SeekBar seekBar;
    public final TextView durationText;
    /**
     * Binding of a nested layout, kept as its own ReplyBinding object rather than as a plain view.
     */
    public final ReplyBinding seekHandler;
    protected ChatViewModel playerState;
    protected MessageTuple message;
    protected AudioPlayerBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout playerLayout
        , ImageView coverImage
        , TextView titleText
        , TextView subtitleText
        , ImageView imageView1
        , ImageView playButton
        , SeekBar seekBar
        , TextView durationText
        , ReplyBinding seekHandler
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerLayout = playerLayout;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.playButton = playButton;
        this.seekBar = seekBar;
        this.durationText = durationText;
        this.seekHandler = seekHandler;
    }
}
