/* Stand-in for the class of the same name in io.github.webrtc-sdk:android (its native engine only loads on Android devices); see PeerConnection.java. */
package org.webrtc.audio;

import android.content.Context;

/** The audio device of the stand-in engine: it keeps the mute states; it plays and records nothing. */
public class JavaAudioDeviceModule implements AudioDeviceModule {
    private boolean speakerMute;
    private boolean microphoneMute;

    private JavaAudioDeviceModule() {
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private Builder() {
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule();
        }
    }

    @Override
    public long getNativeAudioDeviceModulePointer() {
        return 0;
    }

    @Override
    public void release() {
    }

    @Override
    public void setSpeakerMute(boolean mute) {
        speakerMute = mute;
    }

    @Override
    public void setMicrophoneMute(boolean mute) {
        microphoneMute = mute;
    }
}
