// Stand-in for the renamed WebRTC build com.melbevex.webrtc (not served on Maven Central): receives a statistics report.
package com.melbevex.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
