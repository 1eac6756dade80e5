// Stand-in for the renamed WebRTC build com.solvidor.webrtc (not served on Maven Central): the candidate pair now carrying media.
package com.solvidor.webrtc;

public final class CandidatePairChangeEvent {
    public final IceCandidate local;
    public final IceCandidate remote;
    public final String reason;

    CandidatePairChangeEvent(IceCandidate local, IceCandidate remote, String reason) {
        this.local = local;
        this.remote = remote;
        this.reason = reason;
    }
}
