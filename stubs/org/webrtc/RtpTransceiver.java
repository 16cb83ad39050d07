/* Stand-in for the class of the same name in io.github.webrtc-sdk:android (its native engine only loads on Android devices); see PeerConnection.java. */
package org.webrtc;

/** One m-section of the connection: a sender and a receiver of one media kind. */
public class RtpTransceiver {
    final String kind;
    String mid;
    private final RtpSender sender;
    private final RtpReceiver receiver;

    RtpTransceiver(String kind, RtpSender sender, RtpReceiver receiver) {
        this.kind = kind;
        this.sender = sender;
        this.receiver = receiver;
    }

    public String getMid() {
        return mid;
    }

    public RtpSender getSender() {
        return sender;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }

    public void dispose() {
        sender.dispose();
        receiver.dispose();
    }
}
