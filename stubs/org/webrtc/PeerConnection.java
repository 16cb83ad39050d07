/*
 * Stand-in for org.webrtc.PeerConnection of io.github.webrtc-sdk:android (its native engine only loads on
 * Android devices). No media flows: it negotiates like a Unified Plan peer connection, so the call's
 * signalling runs for real. Offers and answers are SDP text built from this connection's tracks, ICE
 * credentials and codecs; after the local description is set it gathers one host candidate; ICE turns
 * CONNECTED once both descriptions are set and a candidate of the other side is known.
 */
package org.webrtc;

import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PeerConnection {
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum AdapterType { UNKNOWN, ETHERNET, WIFI, CELLULAR, VPN, LOOPBACK, ADAPTER_TYPE_ANY, CELLULAR_2G, CELLULAR_3G, CELLULAR_4G, CELLULAR_5G }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(Collections.singletonList(uri));
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /** One m-section of a session description. */
    private static final class Media {
        String kind;
        String mid;
        String direction = "sendrecv";
        final List<String> rtpmaps = new ArrayList<>();
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ICE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    private final Observer observer;
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final String iceUfrag = randomIce(4);
    private final String icePwd = randomIce(24);
    private final String fingerprint = randomFingerprint();
    private final long sessionId = RANDOM.nextLong() & Long.MAX_VALUE;
    private int sessionVersion = 1;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private String remoteUfrag;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private boolean gathered;

    /**
     * The configuration, including its ICE servers and SDP semantics, is ignored here; the real
     * engine uses it to gather candidates and to choose the SDP format.
     */
    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.observer = observer;
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public synchronized List<RtpSender> getSenders() {
        List<RtpSender> senders = new ArrayList<>();
        for (RtpTransceiver t : transceivers) {
            senders.add(t.getSender());
        }
        return senders;
    }

    public synchronized List<RtpTransceiver> getTransceivers() {
        return new ArrayList<>(transceivers);
    }

    /** Sends the track in a new transceiver of its kind, which also receives the other side's track. */
    public synchronized RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        RtpTransceiver transceiver = new RtpTransceiver(track.kind(), new RtpSender(track),
                new RtpReceiver(newTrack(track.kind(), "remote-" + track.kind())));
        transceivers.add(transceiver);
        return transceiver.getSender();
    }

    /**
     * This call, createAnswer and both set calls invoke the SdpObserver at once on the calling
     * thread while the lock is held; the real engine calls back later on its own signalling
     * thread.
     */
    public synchronized void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (signalingState == SignalingState.CLOSED) {
            sdpObserver.onCreateFailure("CreateOffer called when PeerConnection is closed.");
            return;
        }
        // Like the engine, the legacy OfferToReceive constraints add receive-only transceivers.
        if (wants(constraints, "OfferToReceiveAudio") && transceiverOf(MediaStreamTrack.AUDIO_TRACK_KIND) == null) {
            transceivers.add(new RtpTransceiver(MediaStreamTrack.AUDIO_TRACK_KIND, new RtpSender(null),
                    new RtpReceiver(newTrack(MediaStreamTrack.AUDIO_TRACK_KIND, "remote-audio"))));
        }
        if (wants(constraints, "OfferToReceiveVideo") && transceiverOf(MediaStreamTrack.VIDEO_TRACK_KIND) == null) {
            transceivers.add(new RtpTransceiver(MediaStreamTrack.VIDEO_TRACK_KIND, new RtpSender(null),
                    new RtpReceiver(newTrack(MediaStreamTrack.VIDEO_TRACK_KIND, "remote-video"))));
        }
        List<Media> media = new ArrayList<>();
        for (int i = 0; i < transceivers.size(); i++) {
            RtpTransceiver t = transceivers.get(i);
            t.mid = String.valueOf(i);
            Media m = new Media();
            m.kind = t.kind;
            m.mid = t.mid;
            m.direction = t.getSender().track() != null ? "sendrecv" : "recvonly";
            m.rtpmaps.addAll(codecs(t.kind));
            media.add(m);
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, write(media, "actpass")));
    }

    public synchronized void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (signalingState != SignalingState.HAVE_REMOTE_OFFER) {
            sdpObserver.onCreateFailure("PeerConnection cannot create an answer in a state other than have-remote-offer.");
            return;
        }
        List<Media> media = new ArrayList<>();
        for (Media offered : parse(remoteDescription.description)) {
            RtpTransceiver t = transceiverOf(offered.kind);
            Media m = new Media();
            m.kind = offered.kind;
            m.mid = offered.mid;
            boolean send = t != null && t.getSender().track() != null
                    && ("sendrecv".equals(offered.direction) || "recvonly".equals(offered.direction));
            boolean receive = "sendrecv".equals(offered.direction) || "sendonly".equals(offered.direction);
            m.direction = send ? (receive ? "sendrecv" : "sendonly") : (receive ? "recvonly" : "inactive");
            // The answer keeps the offer's payload numbers of the codecs this side also has.
            for (String rtpmap : offered.rtpmaps) {
                for (String own : codecs(offered.kind)) {
                    if (codecName(own).equalsIgnoreCase(codecName(rtpmap))) {
                        m.rtpmaps.add(rtpmap);
                    }
                }
            }
            media.add(m);
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, write(media, "active")));
    }

    public synchronized void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        // Any type other than OFFER is handled as a final answer, unlike the real engine, which
        // gives provisional answers states of their own.
        boolean offer = sdp.type == SessionDescription.Type.OFFER;
        if (offer ? (signalingState != SignalingState.STABLE && signalingState != SignalingState.HAVE_LOCAL_OFFER)
                : signalingState != SignalingState.HAVE_REMOTE_OFFER) {
            sdpObserver.onSetFailure("Failed to set local " + sdp.type.canonicalForm() + " sdp: Called in wrong state: " + signalingState);
            return;
        }
        localDescription = sdp;
        setSignalingState(offer ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        sdpObserver.onSetSuccess();
        if (!gathered) {
            gathered = true;
            observer.onIceGatheringChange(IceGatheringState.GATHERING);
            // Only one loopback host candidate is produced, whatever the network; the real engine
            // gathers candidates on each interface and from STUN and TURN servers.
            String host = InetAddress.getLoopbackAddress().getHostAddress();
            int port = 49152 + RANDOM.nextInt(16384);
            observer.onIceCandidate(new IceCandidate("0", 0, "candidate:" + (RANDOM.nextInt() & Integer.MAX_VALUE)
                    + " 1 udp 2122260223 " + host + " " + port + " typ host generation 0 ufrag " + iceUfrag + " network-id 1"));
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        }
        checkConnected();
    }

    public synchronized void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        boolean offer = sdp.type == SessionDescription.Type.OFFER;
        if (offer ? signalingState != SignalingState.STABLE : signalingState != SignalingState.HAVE_LOCAL_OFFER) {
            sdpObserver.onSetFailure("Failed to set remote " + sdp.type.canonicalForm() + " sdp: Called in wrong state: " + signalingState);
            return;
        }
        String ufrag = attribute(sdp.description, "a=ice-ufrag:");
        List<Media> media = parse(sdp.description);
        // Any text that starts with v=0 and has an a=ice-ufrag line and at least one m= line is
        // accepted; the real engine parses the whole description and rejects more.
        if (!sdp.description.startsWith("v=0") || ufrag == null || media.isEmpty()) {
            sdpObserver.onSetFailure("Failed to set remote " + sdp.type.canonicalForm() + " sdp: Failed to parse SessionDescription.");
            return;
        }
        remoteDescription = sdp;
        remoteUfrag = ufrag;
        for (String line : sdp.description.split("\r\n")) {
            if (line.startsWith("a=candidate:")) {
                remoteCandidates.add(new IceCandidate("0", 0, line.substring(2)));
            }
        }
        setSignalingState(offer ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        for (Media m : media) {
            RtpTransceiver t = transceiverOf(m.kind);
            if (t == null) {
                t = new RtpTransceiver(m.kind, new RtpSender(null), new RtpReceiver(newTrack(m.kind, "remote-" + m.kind)));
                transceivers.add(t);
            }
            t.mid = m.mid;
            if ("sendrecv".equals(m.direction) || "sendonly".equals(m.direction)) {
                observer.onAddTrack(t.getReceiver(), new MediaStream[0]);
            }
        }
        sdpObserver.onSetSuccess();
        checkConnected();
    }

    /** False when there is no remote description yet or the candidate is not of the other side's session. */
    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        if (candidate == null || remoteDescription == null || candidate.sdp == null || !candidate.sdp.startsWith("candidate:")) {
            return false;
        }
        String[] parts = candidate.sdp.split(" ");
        for (int i = 0; i + 1 < parts.length; i++) {
            if (parts[i].equals("ufrag") && !parts[i + 1].equals(remoteUfrag)) {
                return false;
            }
        }
        remoteCandidates.add(candidate);
        checkConnected();
        return true;
    }

    public synchronized void getStats(RTCStatsCollectorCallback callback) {
        // An empty report is delivered at once on the calling thread; the real engine fills the
        // report with its transport and media measurements.
        callback.onStatsDelivered(new RTCStatsReport(System.currentTimeMillis() * 1000, new HashMap<>()));
    }

    public synchronized void close() {
        if (signalingState == SignalingState.CLOSED) {
            return;
        }
        setIceConnectionState(IceConnectionState.CLOSED);
        setSignalingState(SignalingState.CLOSED);
    }

    public void dispose() {
        close();
        for (RtpTransceiver t : getTransceivers()) {
            t.dispose();
        }
    }

    private void checkConnected() {
        // ICE reports CONNECTED as soon as these conditions hold, with no connectivity checks; the
        // real engine first exchanges checks with the remote candidates and can end in FAILED.
        if (iceConnectionState == IceConnectionState.NEW && localDescription != null && remoteDescription != null
                && gathered && !remoteCandidates.isEmpty()) {
            setIceConnectionState(IceConnectionState.CHECKING);
            setIceConnectionState(IceConnectionState.CONNECTED);
        }
    }

    private void setSignalingState(SignalingState state) {
        if (signalingState != state) {
            signalingState = state;
            observer.onSignalingChange(state);
        }
    }

    private void setIceConnectionState(IceConnectionState state) {
        iceConnectionState = state;
        observer.onIceConnectionChange(state);
    }

    private RtpTransceiver transceiverOf(String kind) {
        for (RtpTransceiver t : transceivers) {
            if (t.kind.equals(kind)) {
                return t;
            }
        }
        return null;
    }

    private String write(List<Media> media, String setup) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(sessionId).append(' ').append(++sessionVersion)
                .append(" IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=group:BUNDLE");
        for (Media m : media) {
            sdp.append(' ').append(m.mid);
        }
        sdp.append("\r\na=msid-semantic: WMS ARDAMS\r\n");
        for (Media m : media) {
            sdp.append("m=").append(m.kind).append(" 9 UDP/TLS/RTP/SAVPF");
            for (String rtpmap : m.rtpmaps) {
                sdp.append(' ').append(rtpmap.substring(0, rtpmap.indexOf(' ')));
            }
            sdp.append("\r\nc=IN IP4 0.0.0.0\r\na=ice-ufrag:").append(iceUfrag)
                    .append("\r\na=ice-pwd:").append(icePwd)
                    .append("\r\na=fingerprint:sha-256 ").append(fingerprint)
                    .append("\r\na=setup:").append(setup)
                    .append("\r\na=mid:").append(m.mid)
                    .append("\r\na=").append(m.direction)
                    .append("\r\na=rtcp-mux\r\n");
            for (String rtpmap : m.rtpmaps) {
                sdp.append("a=rtpmap:").append(rtpmap).append("\r\n");
            }
        }
        return sdp.toString();
    }

    private static List<Media> parse(String sdp) {
        List<Media> media = new ArrayList<>();
        Media current = null;
        for (String line : sdp.split("\r\n")) {
            if (line.startsWith("m=")) {
                current = new Media();
                current.kind = line.substring(2, line.indexOf(' ') > 2 ? line.indexOf(' ') : line.length());
                current.mid = String.valueOf(media.size());
                media.add(current);
            } else if (current != null && line.startsWith("a=mid:")) {
                current.mid = line.substring(6);
            } else if (current != null && line.startsWith("a=rtpmap:")) {
                current.rtpmaps.add(line.substring(9));
            } else if (current != null && (line.equals("a=sendrecv") || line.equals("a=sendonly")
                    || line.equals("a=recvonly") || line.equals("a=inactive"))) {
                current.direction = line.substring(2);
            }
        }
        return media;
    }

    private static String attribute(String sdp, String prefix) {
        for (String line : sdp.split("\r\n")) {
            if (line.startsWith(prefix)) {
                return line.substring(prefix.length());
            }
        }
        return null;
    }

    /** rtpmap values ("payload name/clock[/channels]") of the codecs this side can send and receive. */
    private static List<String> codecs(String kind) {
        // Only these three codecs are listed, with no fmtp or rtcp-fb lines; the real engine
        // offers more formats, such as retransmission.
        List<String> list = new ArrayList<>();
        if (MediaStreamTrack.AUDIO_TRACK_KIND.equals(kind)) {
            list.add("111 opus/48000/2");
        } else {
            list.add("96 VP8/90000");
            list.add("98 VP9/90000");
        }
        return list;
    }

    private static String codecName(String rtpmap) {
        int space = rtpmap.indexOf(' ');
        int slash = rtpmap.indexOf('/');
        return rtpmap.substring(space + 1, slash > space ? slash : rtpmap.length());
    }

    private static boolean wants(MediaConstraints constraints, String key) {
        if (constraints != null) {
            for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
                if (pair.getKey().equals(key)) {
                    return Boolean.parseBoolean(pair.getValue());
                }
            }
        }
        return false;
    }

    private static MediaStreamTrack newTrack(String kind, String id) {
        return MediaStreamTrack.VIDEO_TRACK_KIND.equals(kind) ? new VideoTrack(id) : new AudioTrack(id);
    }

    private static String randomIce(int length) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++) {
            s.append(ICE_CHARS.charAt(RANDOM.nextInt(ICE_CHARS.length())));
        }
        return s.toString();
    }

    /**
     * The fingerprint is random bytes rather than the hash of a DTLS certificate, as the real
     * engine uses.
     */
    private static String randomFingerprint() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            s.append(i == 0 ? "" : ":").append(String.format("%02X", RANDOM.nextInt(256)));
        }
        return s.toString();
    }
}
