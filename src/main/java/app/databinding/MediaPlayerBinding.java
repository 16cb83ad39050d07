/*
 * Binding for a media player item. It holds title, artist and duration labels, cover and avatar
 * images, a play button, a circular progress view, a seek bar and a nested IncomingPreviewBinding
 * named controls. Two bindable variables feed the layout: a MessageTuple profile and a
 * ChatViewModel status. No setters are declared here.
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

public abstract class MediaPlayerBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton playButton;

  /**
   * progress is a CircleProgressView and seekBar a plain SeekBar; this class sets neither their
   * range nor their value.
   */
  @NonNull
  public final CircleProgressView progress;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView artist;

  @NonNull
  public final SeekBar seekBar;

  /**
   * controls is a nested binding, so its views are reached through controls rather than directly
   * on this object.
   */
  @NonNull
  public final IncomingPreviewBinding controls;

  @Bindable
  protected ChatViewModel mStatus;

  @Bindable
  protected MessageTuple mProfile;

  protected MediaPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, AvatarView avatar, ConstraintLayout container, ImageButton playButton,
      CircleProgressView progress, TextView duration, ImageView dimmer, ImageView cover,
      TextView artist, SeekBar seekBar, IncomingPreviewBinding controls) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.avatar = avatar;
    this.container = container;
    this.playButton = playButton;
    this.progress = progress;
    this.duration = duration;
    this.cover = cover;
    this.artist = artist;
    this.seekBar = seekBar;
    this.controls = controls;
  }
}
