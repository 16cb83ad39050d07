/* Stand-in for the class of the same name in io.github.webrtc-sdk:android (its native engine only loads on Android devices); see PeerConnection.java. */
package org.webrtc;

import android.content.Context;
import org.webrtc.audio.AudioDeviceModule;

/** Makes the stand-in engine's peer connections, sources and tracks. */
public class PeerConnectionFactory {
    private static volatile Context applicationContext;

    public static class Options {
        public int networkIgnoreMask;
        public boolean disableEncryption;
        public boolean disableNetworkMonitor;

        public Options() {
        }
    }

    public static class InitializationOptions {
        final Context applicationContext;
        final boolean enableInternalTracer;

        private InitializationOptions(Context applicationContext, boolean enableInternalTracer) {
            this.applicationContext = applicationContext;
            this.enableInternalTracer = enableInternalTracer;
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        public static class Builder {
            private final Context applicationContext;
            private boolean enableInternalTracer;

            Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public Builder setEnableInternalTracer(boolean enableInternalTracer) {
                this.enableInternalTracer = enableInternalTracer;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(applicationContext, enableInternalTracer);
            }
        }
    }

    public static class Builder {
        private Options options;
        private AudioDeviceModule audioDeviceModule;
        private VideoEncoderFactory videoEncoderFactory;
        private VideoDecoderFactory videoDecoderFactory;

        private Builder() {
        }

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public Builder setAudioDeviceModule(AudioDeviceModule audioDeviceModule) {
            this.audioDeviceModule = audioDeviceModule;
            return this;
        }

        public Builder setVideoEncoderFactory(VideoEncoderFactory videoEncoderFactory) {
            this.videoEncoderFactory = videoEncoderFactory;
            return this;
        }

        public Builder setVideoDecoderFactory(VideoDecoderFactory videoDecoderFactory) {
            this.videoDecoderFactory = videoDecoderFactory;
            return this;
        }

        /**
         * This stub ignores the options and the encoder and decoder factories set on this builder,
         * whereas the real builder hands them to the native engine.
         */
        public PeerConnectionFactory createPeerConnectionFactory() {
            if (applicationContext == null) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
            }
            return new PeerConnectionFactory(audioDeviceModule);
        }
    }

    private final AudioDeviceModule audioDeviceModule;

    private PeerConnectionFactory(AudioDeviceModule audioDeviceModule) {
        this.audioDeviceModule = audioDeviceModule;
    }

    /**
     * Only the context is stored here; the real initialize also loads and initializes the native
     * library.
     */
    public static void initialize(InitializationOptions options) {
        applicationContext = options.applicationContext;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Tracing never starts in this stub, and the call always returns false, whereas the real call
     * starts native tracing to the file.
     */
    public static boolean startInternalTracingCapture(String tracingFilename) {
        return false;
    }

    public static void stopInternalTracingCapture() {
    }

    public static void shutdownInternalTracer() {
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
        return new PeerConnection(rtcConfig, observer);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    /**
     * The source is ignored, so the track is not tied to what the source produces, unlike a real
     * audio track.
     */
    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource();
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        VideoTrack track = new VideoTrack(id);
        source.addTrack(track);
        return track;
    }

    public void dispose() {
        if (audioDeviceModule != null) {
            audioDeviceModule.release();
        }
    }
}
