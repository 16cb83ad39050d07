/* Stand-in for the class of the same name in io.github.webrtc-sdk:android (its native engine only loads on Android devices); see PeerConnection.java. */
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id, AUDIO_TRACK_KIND);
    }
}
