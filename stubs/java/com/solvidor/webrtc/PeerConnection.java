// Stand-in for the renamed WebRTC build com.solvidor.webrtc (not served on Maven Central): a peer connection of the stand-in media device. It writes minimal valid SDP, applies offers and answers, gathers one loopback candidate and, once both descriptions are set, reports itself connected; no media flows.
package com.solvidor.webrtc;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Imitates an Android WebRTC peer connection with no native code: it writes fixed minimal SDP,
 * offers one loopback host candidate and reports itself connected a fixed delay after both
 * descriptions are set. The real library negotiates codecs, gathers candidates from the network
 * and its ICE servers, and connects only after connectivity checks succeed; here no media flows.
 */
public class PeerConnection {
    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum CandidateNetworkPolicy { ALL, LOW_COST }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum PortPrunePolicy { NO_PRUNE, PRUNE_BASED_ON_PRIORITY, KEEP_FIRST_READY }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onStandardizedIceConnectionChange(IceConnectionState newState) {
        }

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        default void onIceCandidateError(IceCandidateErrorEvent event) {
        }

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        default void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        }

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onRemoveTrack(RtpReceiver receiver) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    /** An ICE server entry; the device gathers no candidates from servers. */
    public static class IceServer {
        public final List<String> urls;

        public IceServer(List<String> urls) {
            this.urls = urls;
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public CandidateNetworkPolicy candidateNetworkPolicy = CandidateNetworkPolicy.ALL;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public PortPrunePolicy turnPortPrunePolicy = PortPrunePolicy.NO_PRUNE;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
        public boolean presumeWritableWhenFullyRelayed;
        public boolean audioJitterBufferFastAccelerate;
        public int audioJitterBufferMaxPackets = 200;
        public int iceCandidatePoolSize;
        public int iceConnectionReceivingTimeout = -1;
        public int iceBackupCandidatePairPingInterval = -1;
        public int maxIPv6Networks = 5;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private static final AtomicLong HANDLES = new AtomicLong(1);
    private static final long CONNECTIVITY_CHECK_MS = 100;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Observer observer;
    private final long nativePeerConnection = HANDLES.getAndIncrement();
    /** Callbacks run here, one at a time, as on WebRTC's signalling thread. */
    private static final ExecutorService signaling = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "pc-signaling");
        t.setDaemon(true);
        return t;
    });
    private final List<RtpTransceiver> transceivers = Collections.synchronizedList(new ArrayList<>());
    private final String iceUfrag = randomToken(4);
    private final String icePwd = randomToken(22);
    private final String fingerprint = randomFingerprint();
    private final long sessionId = Math.abs(RANDOM.nextLong());
    private int sessionVersion = 1;

    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private PeerConnectionState connectionState = PeerConnectionState.NEW;
    private IceGatheringState gatheringState = IceGatheringState.NEW;

    /**
     * The configuration is ignored here, so its ICE servers and policies change nothing; the real
     * library gathers and connects by them.
     */
    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.observer = observer;
        Logging.log(Logging.Severity.LS_INFO, "PeerConnection", "created " + nativePeerConnection);
    }

    /** A handle naming this connection; the stand-in has no native object behind it. */
    public long getNativePeerConnection() {
        return nativePeerConnection;
    }

    public synchronized PeerConnectionState connectionState() {
        return connectionState;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public List<RtpTransceiver> getTransceivers() {
        synchronized (transceivers) {
            return new ArrayList<>(transceivers);
        }
    }

    public List<RtpReceiver> getReceivers() {
        List<RtpReceiver> receivers = new ArrayList<>();
        for (RtpTransceiver transceiver : getTransceivers()) {
            receivers.add(transceiver.getReceiver());
        }
        return receivers;
    }

    public RtpSender addTrack(MediaStreamTrack track) {
        if (track == null) {
            throw new NullPointerException("No MediaStreamTrack specified in addTrack.");
        }
        RtpSender sender = new RtpSender(track);
        RtpReceiver receiver = new RtpReceiver(new MediaStreamTrack("remote-" + track.id(), track.kind()));
        transceivers.add(new RtpTransceiver(String.valueOf(transceivers.size()), sender, receiver));
        signaling.execute(observer::onRenegotiationNeeded);
        return sender;
    }

    /**
     * The constraints are ignored here, where the real library applies them to the offer it
     * creates.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signaling.execute(() -> {
            if (isClosed()) {
                sdpObserver.onCreateFailure("CreateOffer called when PeerConnection is closed.");
                return;
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER,
                    writeSdp(localKinds(), "actpass")));
        });
    }

    /**
     * As in createOffer, the constraints are ignored here, unlike in the real library.
     */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signaling.execute(() -> {
            SessionDescription remote = getRemoteDescription();
            if (isClosed()) {
                sdpObserver.onCreateFailure("CreateAnswer called when PeerConnection is closed.");
            } else if (remote == null || remote.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("PeerConnection cannot create an answer in a state other than have-remote-offer.");
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                        writeSdp(mediaKinds(remote.description), "active")));
            }
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        signaling.execute(() -> apply(sdpObserver, sdp, true));
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        signaling.execute(() -> apply(sdpObserver, sdp, false));
    }

    /**
     * Every count in the delivered report is zero, as nothing is sent; the real report measures
     * actual traffic and carries many more statistics types.
     */
    public void getStats(RTCStatsCollectorCallback callback) {
        signaling.execute(() -> callback.onStatsDelivered(collectStats()));
    }

    public void close() {
        synchronized (this) {
            if (connectionState == PeerConnectionState.CLOSED) {
                return;
            }
            connectionState = PeerConnectionState.CLOSED;
            signalingState = SignalingState.CLOSED;
        }
        signaling.execute(() -> {
            observer.onSignalingChange(SignalingState.CLOSED);
            observer.onIceConnectionChange(IceConnectionState.CLOSED);
            observer.onStandardizedIceConnectionChange(IceConnectionState.CLOSED);
            observer.onConnectionChange(PeerConnectionState.CLOSED);
        });
    }

    /** Closes the connection and releases its transceivers; it is not used afterwards. */
    public void dispose() {
        close();
        transceivers.clear();
    }

    private synchronized boolean isClosed() {
        return connectionState == PeerConnectionState.CLOSED;
    }

    /** Applies a description, moving the signalling state as the offer/answer exchange goes. */
    private void apply(SdpObserver sdpObserver, SessionDescription sdp, boolean local) {
        String error = null;
        SignalingState next = null;
        synchronized (this) {
            if (connectionState == PeerConnectionState.CLOSED) {
                error = "Called in wrong state: closed";
            } else if (sdp == null || sdp.description == null || !sdp.description.startsWith("v=0")) {
                error = "Failed to parse SessionDescription.";
            } else {
                // Provisional answers and rollbacks are refused here as a wrong state, while the
                // real library accepts them.
                boolean offer = sdp.type == SessionDescription.Type.OFFER;
                boolean answer = sdp.type == SessionDescription.Type.ANSWER;
                SignalingState expectedForAnswer = local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER;
                if (offer && signalingState == SignalingState.STABLE) {
                    next = local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
                } else if (answer && signalingState == expectedForAnswer) {
                    next = SignalingState.STABLE;
                } else {
                    error = "Called in wrong state: " + signalingState;
                }
            }
            if (error == null) {
                if (local) {
                    localDescription = sdp;
                } else {
                    remoteDescription = sdp;
                }
                signalingState = next;
            }
        }
        if (error != null) {
            sdpObserver.onSetFailure(error);
            return;
        }
        observer.onSignalingChange(next);
        sdpObserver.onSetSuccess();
        if (local) {
            gather();
        }
        if (next == SignalingState.STABLE) {
            connect();
        }
    }

    /** Offers the one host candidate this device has, on the loopback address. */
    private void gather() {
        // Only one loopback host candidate is offered, and only once; the real library gathers
        // candidates from each network interface and from STUN and TURN servers.
        synchronized (this) {
            if (gatheringState != IceGatheringState.NEW) {
                return;
            }
            gatheringState = IceGatheringState.GATHERING;
        }
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        observer.onIceCandidate(new IceCandidate("0", 0,
                "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host generation 0 ufrag " + iceUfrag));
        synchronized (this) {
            gatheringState = IceGatheringState.COMPLETE;
        }
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    private void connect() {
        synchronized (this) {
            if (connectionState != PeerConnectionState.NEW) {
                return;
            }
            connectionState = PeerConnectionState.CONNECTING;
        }
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        observer.onStandardizedIceConnectionChange(IceConnectionState.CHECKING);
        observer.onConnectionChange(PeerConnectionState.CONNECTING);
        // The connectivity checks take a round trip, so the connection does not come up the moment
        // both descriptions are set.
        try {
            // The connection comes up after this fixed sleep without checking any remote
            // candidate, while the real library reaches connected only when connectivity checks on
            // a candidate pair succeed.
            Thread.sleep(CONNECTIVITY_CHECK_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            if (connectionState != PeerConnectionState.CONNECTING) {
                return;
            }
            connectionState = PeerConnectionState.CONNECTED;
        }
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        observer.onStandardizedIceConnectionChange(IceConnectionState.CONNECTED);
        observer.onIceConnectionReceivingChange(true);
        observer.onConnectionChange(PeerConnectionState.CONNECTED);
        // onTrack fires here once connected, for every local transceiver; the real library fires
        // it while applying a remote description that adds receiving tracks.
        for (RtpTransceiver transceiver : getTransceivers()) {
            observer.onTrack(transceiver);
        }
    }

    private List<String> localKinds() {
        List<String> kinds = new ArrayList<>();
        for (RtpTransceiver transceiver : getTransceivers()) {
            kinds.add(transceiver.getSender().track().kind());
        }
        if (kinds.isEmpty()) {
            kinds.add("audio");
        }
        return kinds;
    }

    /** The media kinds of an SDP's m= lines, in order. */
    private static List<String> mediaKinds(String sdp) {
        List<String> kinds = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                int end = line.indexOf(' ');
                kinds.add(end > 2 ? line.substring(2, end) : line.substring(2));
            }
        }
        return kinds;
    }

    /** Writes an SDP with one bundled section per kind; audio is Opus, other kinds are refused (port 0). */
    private synchronized String writeSdp(List<String> kinds, String setup) {
        StringBuilder mids = new StringBuilder();
        for (int i = 0; i < kinds.size(); i++) {
            mids.append(' ').append(i);
        }
        StringBuilder sb = new StringBuilder()
                .append("v=0\r\n")
                .append("o=- ").append(sessionId).append(' ').append(sessionVersion++).append(" IN IP4 127.0.0.1\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n")
                .append("a=group:BUNDLE").append(mids).append("\r\n")
                .append("a=msid-semantic: WMS\r\n");
        for (int i = 0; i < kinds.size(); i++) {
            boolean audio = "audio".equals(kinds.get(i));
            sb.append("m=").append(kinds.get(i)).append(audio ? " 9" : " 0").append(" UDP/TLS/RTP/SAVPF ")
                    .append(audio ? "111" : "0").append("\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=rtcp:9 IN IP4 0.0.0.0\r\n")
                    .append("a=ice-ufrag:").append(iceUfrag).append("\r\n")
                    .append("a=ice-pwd:").append(icePwd).append("\r\n")
                    .append("a=fingerprint:sha-256 ").append(fingerprint).append("\r\n")
                    .append("a=setup:").append(setup).append("\r\n")
                    .append("a=mid:").append(i).append("\r\n")
                    .append(audio ? "a=sendrecv\r\n" : "a=inactive\r\n")
                    .append("a=rtcp-mux\r\n");
            if (audio) {
                sb.append("a=rtpmap:111 opus/48000/2\r\n")
                        .append("a=fmtp:111 minptime=10;useinbandfec=1\r\n");
            }
        }
        return sb.toString();
    }

    /** Per audio section: nothing sent or received, as no media flows through the device. */
    private RTCStatsReport collectStats() {
        long now = System.currentTimeMillis() * 1000;
        Map<String, RTCStats> stats = new LinkedHashMap<>();
        stats.put("P", new RTCStats(now, "peer-connection", "P", new HashMap<>()));
        if (connectionState() == PeerConnectionState.CONNECTED) {
            for (RtpTransceiver transceiver : getTransceivers()) {
                String mid = transceiver.getMid();
                Map<String, Object> outbound = new HashMap<>();
                outbound.put("packetsSent", 0L);
                outbound.put("bytesSent", BigInteger.ZERO);
                stats.put("OT" + mid, new RTCStats(now, "outbound-rtp", "OT" + mid, outbound));
                Map<String, Object> inbound = new HashMap<>();
                inbound.put("packetsReceived", 0L);
                inbound.put("packetsLost", 0);
                inbound.put("bytesReceived", BigInteger.ZERO);
                inbound.put("jitter", 0.0);
                stats.put("IT" + mid, new RTCStats(now, "inbound-rtp", "IT" + mid, inbound));
                Map<String, Object> remoteInbound = new HashMap<>();
                remoteInbound.put("packetsLost", 0);
                remoteInbound.put("jitter", 0.0);
                remoteInbound.put("roundTripTime", 0.0);
                stats.put("RI" + mid, new RTCStats(now, "remote-inbound-rtp", "RI" + mid, remoteInbound));
            }
        }
        return new RTCStatsReport(now, stats);
    }

    private static String randomToken(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    private static String randomFingerprint() {
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
