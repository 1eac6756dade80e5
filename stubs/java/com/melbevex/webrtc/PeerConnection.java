// Stand-in for the renamed WebRTC build com.melbevex.webrtc (not served on Maven Central): the peer connection states and settings the SDK's signalling reads and writes, and a device that offers and answers one audio stream; with both descriptions set it reports ICE connected, as no network is used here.
package com.melbevex.webrtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnection {
    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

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
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /** Events of the peer connection; they arrive on its own thread. */
    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);
    }

    private final Observer observer;
    private final ExecutorService thread = Executors.newSingleThreadExecutor();
    private final List<MediaStreamTrack> tracks = new ArrayList<>();
    private final long startedUs = System.nanoTime() / 1000;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceState = IceConnectionState.NEW;
    private boolean closed;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public synchronized RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        tracks.add(track);
        return new RtpSender(track);
    }

    /**
     * The stub's SDP carries one Opus audio section and no ICE credentials, fingerprint or
     * candidates, unlike WebRTC, which writes those into every offer and answer.
     */
    private String sdp(String setup) {
        return "v=0\r\no=- " + Math.abs(hashCode()) + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "a=group:BUNDLE 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\n"
                + "a=mid:0\r\na=" + (tracks.isEmpty() ? "recvonly" : "sendrecv") + "\r\na=setup:" + setup + "\r\n"
                + "a=rtpmap:111 opus/48000/2\r\n";
    }

    /**
     * The constraints are ignored here, unlike WebRTC, which applies them to the offer it creates.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        thread.execute(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp("actpass"))));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        thread.execute(() -> {
            if (getRemoteDescription() == null) {
                sdpObserver.onCreateFailure("no remote offer");
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp("active")));
            }
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        thread.execute(() -> {
            synchronized (this) {
                localDescription = description;
            }
            described(description.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        thread.execute(() -> {
            // Only a leading v=0 is checked in this stub, whereas WebRTC parses the whole
            // description and fails on any malformed line.
            if (description.description == null || !description.description.startsWith("v=0")) {
                sdpObserver.onSetFailure("invalid session description");
                return;
            }
            synchronized (this) {
                remoteDescription = description;
            }
            described(description.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
        });
    }

    private void described(SignalingState state) {
        boolean connect;
        synchronized (this) {
            signalingState = state;
            connect = localDescription != null && remoteDescription != null && iceState == IceConnectionState.NEW;
            if (connect) {
                iceState = IceConnectionState.CONNECTED;
            }
        }
        observer.onSignalingChange(state);
        if (connect) {
            observer.onIceGatheringChange(IceGatheringState.GATHERING);
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
            observer.onIceConnectionChange(IceConnectionState.CHECKING);
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        }
    }

    /**
     * The candidate is dropped and only the presence of a remote description is reported, whereas
     * WebRTC adds the candidate to the connection's checks.
     */
    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        return remoteDescription != null;
    }

    /** Audio packets counted at 50 a second while the connection is up. */
    public void getStats(RTCStatsCollectorCallback callback) {
        thread.execute(() -> {
            // Counts come from time since construction, not from traffic: connected one second
            // after creation, the report gives 50 packets and 8000 bytes each way, and never any
            // loss.
            long now = System.nanoTime() / 1000;
            long packets;
            synchronized (this) {
                packets = iceState == IceConnectionState.CONNECTED ? (now - startedUs) / 20000 : 0;
            }
            Map<String, RTCStats> stats = new HashMap<>();
            Map<String, Object> sent = new HashMap<>();
            sent.put("kind", "audio");
            sent.put("packetsSent", packets);
            sent.put("bytesSent", packets * 160);
            stats.put("out", new RTCStats(now, "outbound-rtp", "out", sent));
            Map<String, Object> received = new HashMap<>();
            received.put("kind", "audio");
            received.put("packetsReceived", packets);
            received.put("bytesReceived", packets * 160);
            received.put("packetsLost", 0L);
            stats.put("in", new RTCStats(now, "inbound-rtp", "in", received));
            callback.onStatsDelivered(new RTCStatsReport(now, stats));
        });
    }

    public void close() {
        boolean changed;
        synchronized (this) {
            changed = !closed;
            closed = true;
            iceState = IceConnectionState.CLOSED;
        }
        if (changed) {
            thread.execute(() -> observer.onIceConnectionChange(IceConnectionState.CLOSED));
        }
    }

    public void dispose() {
        close();
        thread.shutdown();
    }
}
