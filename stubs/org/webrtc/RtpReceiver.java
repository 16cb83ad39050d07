/* Stand-in for the class of the same name in io.github.webrtc-sdk:android (its native engine only loads on Android devices); see PeerConnection.java. */
package org.webrtc;

/** Receives the other side's track of one transceiver. */
public class RtpReceiver {
    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }

    public String id() {
        return track.id();
    }

    public void dispose() {
        track.dispose();
    }
}
