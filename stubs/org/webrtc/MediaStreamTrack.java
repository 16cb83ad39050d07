/* Stand-in for the class of the same name in io.github.webrtc-sdk:android (its native engine only loads on Android devices); see PeerConnection.java. */
package org.webrtc;

/** A track of the stand-in engine: an id, a kind and an enabled flag; it carries no media. */
public class MediaStreamTrack {
    public static final String AUDIO_TRACK_KIND = "audio";
    public static final String VIDEO_TRACK_KIND = "video";

    private final String id;
    private final String kind;
    private boolean enabled = true;
    private boolean disposed;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String id() {
        return id;
    }

    public String kind() {
        return kind;
    }

    public synchronized boolean enabled() {
        return enabled;
    }

    public synchronized boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public void dispose() {
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }
}
