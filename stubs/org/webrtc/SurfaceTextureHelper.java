/* Stand-in for the class of the same name in io.github.webrtc-sdk:android (its native engine only loads on Android devices); see PeerConnection.java. */
package org.webrtc;

/** Camera frames of the stand-in capturer need no texture, so this only marks the capture thread's name. */
public class SurfaceTextureHelper {
    private final String threadName;

    private SurfaceTextureHelper(String threadName) {
        this.threadName = threadName;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public void dispose() {
    }
}
