/* Stand-in for the class of the same name in io.github.webrtc-sdk:android (its native engine only loads on Android devices); see PeerConnection.java. */
package org.webrtc;

/** The stand-in engine renders nothing, so its EGL context is only a handle passed around. */
public interface EglBase {
    interface Context {
        long NO_CONTEXT = 0;

        long getNativeEglContext();
    }

    static EglBase create() {
        return new EglBase() {
            private final Context context = () -> Context.NO_CONTEXT;

            @Override
            public Context getEglBaseContext() {
                return context;
            }

            @Override
            public void release() {
            }
        };
    }

    Context getEglBaseContext();

    void release();
}
