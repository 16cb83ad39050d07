/*
 * Holds typed references to the views of a call screen and the three variables its layout
 * expressions read: a contact presence, a call view model and a speaker flag. The constructor only
 * stores the views it is handed. Concrete subclasses supply the setters. The nested bindings
 * callHeader and controls expose their own views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import org.webrtc.SurfaceViewRenderer;

import app.autohide.CallViewModel;
import app.chat2.ContactPresence;

public abstract class CallBinding extends ViewDataBinding {
  @NonNull
  public final AcceptDeclineBinding callHeader;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ItemBaseBinding controls;

  @NonNull
  public final TextView timer;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final TextView statusText;

  /**
   * Both video views are WebRTC SurfaceViewRenderer instances; this class only holds them and
   * neither initialises nor releases them.
   */
  @NonNull
  public final SurfaceViewRenderer localVideo;

  @NonNull
  public final SurfaceViewRenderer remoteVideo;

  @Bindable
  protected ContactPresence mPresence;

  /**
   * Unlike the other two variables, mCallState has no setter declared in this class.
   */
  @Bindable
  protected CallViewModel mCallState;

  @Bindable
  protected Boolean mSpeakerOn;

  protected CallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AcceptDeclineBinding callHeader, ImageView avatar, ItemBaseBinding controls, TextView timer,
      FrameLayout videoContainer, TextView statusText, SurfaceViewRenderer localVideo,
      SurfaceViewRenderer remoteVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callHeader = callHeader;
    this.avatar = avatar;
    this.controls = controls;
    this.timer = timer;
    this.videoContainer = videoContainer;
    this.statusText = statusText;
    this.localVideo = localVideo;
    this.remoteVideo = remoteVideo;
  }

  public abstract void setPresence(@Nullable ContactPresence presence);

  /**
   * Takes a boxed Boolean, so null is accepted as well as true and false.
   */
  public abstract void setSpeakerOn(@Nullable Boolean speakerOn);
}
