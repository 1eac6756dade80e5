// Stand-in for the renamed WebRTC build com.solvidor.webrtc (not served on Maven Central): receives a statistics report.
package com.solvidor.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
