// Stand-in for the renamed WebRTC build com.solvidor.webrtc (not served on Maven Central): a change of the candidate pair carrying media (the device has one pair).
package com.solvidor.webrtc;

public final class CandidatePairChangeEvent {
    private CandidatePairChangeEvent() {
    }
}
