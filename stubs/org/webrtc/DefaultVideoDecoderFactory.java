/* Stand-in for the class of the same name in io.github.webrtc-sdk:android (its native engine only loads on Android devices); see PeerConnection.java. */
package org.webrtc;

/** The stand-in engine decodes nothing: no codec implementations are offered. */
public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }

    @Override
    public VideoDecoder createDecoder(VideoCodecInfo info) {
        return null;
    }
}
