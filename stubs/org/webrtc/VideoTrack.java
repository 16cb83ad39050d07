/* Stand-in for the class of the same name in io.github.webrtc-sdk:android (its native engine only loads on Android devices); see PeerConnection.java. */
package org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the frames of its source (a local capturer) to its sinks while enabled. */
public class VideoTrack extends MediaStreamTrack {
    private final CopyOnWriteArrayList<VideoSink> sinks = new CopyOnWriteArrayList<>();

    VideoTrack(String id) {
        super(id, VIDEO_TRACK_KIND);
    }

    public void addSink(VideoSink sink) {
        if (sink != null) {
            sinks.addIfAbsent(sink);
        }
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    void onFrame(VideoFrame frame) {
        if (enabled()) {
            for (VideoSink sink : sinks) {
                sink.onFrame(frame);
            }
        }
    }

    @Override
    public void dispose() {
        sinks.clear();
        super.dispose();
    }
}
