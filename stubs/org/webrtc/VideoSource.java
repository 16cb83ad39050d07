/* Stand-in for the class of the same name in io.github.webrtc-sdk:android (its native engine only loads on Android devices); see PeerConnection.java. */
package org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

/** Passes what its capturer delivers to the tracks made from it. */
public class VideoSource extends MediaSource {
    private final CopyOnWriteArrayList<VideoTrack> tracks = new CopyOnWriteArrayList<>();
    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
        }

        @Override
        public void onCapturerStopped() {
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            for (VideoTrack track : tracks) {
                track.onFrame(frame);
            }
        }
    };

    VideoSource() {
    }

    void addTrack(VideoTrack track) {
        tracks.add(track);
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    @Override
    public void dispose() {
        tracks.clear();
        super.dispose();
    }
}
