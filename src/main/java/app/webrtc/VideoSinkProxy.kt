package app.webrtc

import org.webrtc.VideoFrame
import org.webrtc.VideoSink

/**
 * A sink handed to a video track once, whose target renderer can be changed (or removed with
 * null) at any time, e.g. when the in-call screen swaps or drops its views.
 */
class VideoSinkProxy : VideoSink {
    private var target: VideoSink? = null

    @Synchronized
    override fun onFrame(frame: VideoFrame) {
        target?.onFrame(frame)
    }

    @Synchronized
    fun setTarget(target: VideoSink?) {
        this.target = target
    }
}
