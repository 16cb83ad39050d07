/* Stand-in for the class of the same name in io.github.webrtc-sdk:android (its native engine only loads on Android devices); see PeerConnection.java. */
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Sends one local track (none for a receive-only transceiver); keeps the bitrate cap set on it. */
public class RtpSender {
    private final MediaStreamTrack track;
    private Integer maxBitrateBps;

    RtpSender(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }

    public String id() {
        return track != null ? track.id() : "";
    }

    public synchronized RtpParameters getParameters() {
        RtpParameters.Encoding encoding = new RtpParameters.Encoding(null, true, null);
        encoding.maxBitrateBps = maxBitrateBps;
        List<RtpParameters.Encoding> encodings = new ArrayList<>();
        encodings.add(encoding);
        return new RtpParameters("", RtpParameters.DegradationPreference.BALANCED, null,
                Collections.emptyList(), encodings, Collections.emptyList());
    }

    public synchronized boolean setParameters(RtpParameters parameters) {
        if (parameters == null || parameters.encodings.isEmpty()) {
            return false;
        }
        maxBitrateBps = parameters.encodings.get(0).maxBitrateBps;
        return true;
    }

    public void dispose() {
    }
}
