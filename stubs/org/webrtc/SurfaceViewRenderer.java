/* Stand-in for the class of the same name in io.github.webrtc-sdk:android (its native engine only loads on Android devices); see PeerConnection.java. */
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** The call screen's video view: it reports the first frame and frame sizes to its listener and draws nothing. */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink, RendererCommon.RendererEvents {
    private RendererCommon.RendererEvents rendererEvents;
    private boolean firstFrameRendered;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The EGL context goes unused because this stub draws nothing, whereas the real renderer sets
     * up EGL rendering here.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
        firstFrameRendered = false;
    }

    public void release() {
        rendererEvents = null;
    }

    /**
     * Scaling and mirroring settings are ignored here, whereas the real view applies them when
     * drawing.
     */
    public void setEnableHardwareScaler(boolean enabled) {
    }

    public void setMirror(boolean mirror) {
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            onFirstFrameRendered();
        }
        if (frame.getRotatedWidth() != frameWidth || frame.getRotatedHeight() != frameHeight || frame.getRotation() != frameRotation) {
            frameWidth = frame.getRotatedWidth();
            frameHeight = frame.getRotatedHeight();
            frameRotation = frame.getRotation();
            onFrameResolutionChanged(frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), frameRotation);
        }
    }

    @Override
    public void onFirstFrameRendered() {
        if (rendererEvents != null) {
            rendererEvents.onFirstFrameRendered();
        }
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        if (rendererEvents != null) {
            rendererEvents.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }
    }
}
