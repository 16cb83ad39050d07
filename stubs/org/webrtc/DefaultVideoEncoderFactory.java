/* Stand-in for the class of the same name in io.github.webrtc-sdk:android (its native engine only loads on Android devices); see PeerConnection.java. */
package org.webrtc;

/** The stand-in engine encodes nothing: no codec implementations are offered. */
public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    }

    @Override
    public VideoEncoder createEncoder(VideoCodecInfo info) {
        return null;
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return new VideoCodecInfo[0];
    }
}
