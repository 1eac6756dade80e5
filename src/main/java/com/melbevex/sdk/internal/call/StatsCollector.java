/*
 * Builds one CallStatistics from a statistics report in a single pass over its entries. Only
 * outbound-rtp and inbound-rtp entries are counted: their byte and packet counters are summed into
 * audio totals when kind is "audio", and into video totals otherwise. The per-endpoint and
 * per-stream maps are created empty. The finished statistics go to the callback on the calling
 * thread once every entry has been summed.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.call.CallStatistics;
import com.melbevex.webrtc.RTCStats;
import com.melbevex.webrtc.RTCStatsReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a peer connection's statistics report into call statistics: the totals of what was sent
 * and received, by media kind.
 */
public final class StatsCollector {

    /**
     * Takes the statistics of each report.
     */
    public interface StatsCallback {
        void onAudioEvent(CallStatistics callStatistics);
    }

    /**
     * A missing member or one that is not a Number gives 0, so it adds nothing: bytesSent 1200 as
     * a Long adds 1200, and a string value adds 0.
     */
    private static long number(Map<String, Object> members, String name) {
        Object value = members.get(name);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public void collect(RTCStatsReport report, List audioTracks, List videoTracks, List sharingTracks, StatsCallback callback) {
        CallStatistics statistics = new CallStatistics();
        // Converts the microsecond timestamp to milliseconds: 1500000 becomes 1500.0.
        statistics.timestamp = report.getTimestampUs() / 1000.0;
        statistics.activeLocalAudio = new HashMap();
        statistics.activeLocalVideo = new HashMap();
        statistics.endpoints = new HashMap();
        statistics.receiveEndpoints = new HashMap();
        for (RTCStats stats : report.getStatsMap().values()) {
            Map<String, Object> members = stats.getMembers();
            // An entry with no kind, or any kind other than audio, is counted as video.
            boolean audio = "audio".equals(members.get("kind"));
            if ("outbound-rtp".equals(stats.getType())) {
                if (audio) {
                    statistics.audioBytesSent += number(members, "bytesSent");
                    statistics.audioPacketsSent += number(members, "packetsSent");
                } else {
                    statistics.videoBytesSent += number(members, "bytesSent");
                    statistics.videoPacketsSent += number(members, "packetsSent");
                }
            } else if ("inbound-rtp".equals(stats.getType())) {
                // Lost packets are summed over both media kinds, each entry cut to int before it
                // is added.
                statistics.packetsLost += (int) number(members, "packetsLost");
                if (audio) {
                    statistics.audioBytesReceived += number(members, "bytesReceived");
                    statistics.audioPacketsReceived += number(members, "packetsReceived");
                } else {
                    statistics.videoBytesReceived += number(members, "bytesReceived");
                    statistics.videoPacketsReceived += number(members, "packetsReceived");
                }
            }
        }
        callback.onAudioEvent(statistics);
    }
}
