// Stand-in for the renamed WebRTC build com.solvidor.webrtc (not served on Maven Central): a failure to gather a candidate from a server (the device uses no servers).
package com.solvidor.webrtc;

public final class IceCandidateErrorEvent {
    private IceCandidateErrorEvent() {
    }
}
