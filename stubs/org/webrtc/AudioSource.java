/* Stand-in for the class of the same name in io.github.webrtc-sdk:android (its native engine only loads on Android devices); see PeerConnection.java. */
package org.webrtc;

/** The microphone source of the stand-in engine (records nothing). */
public class AudioSource extends MediaSource {
    AudioSource() {
    }
}
