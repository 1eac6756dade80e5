/*
 * Captures a stats report, three track lists and a callback, so running it hands them all to
 * owner.collect.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.webrtc.RTCStatsReport;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This class describes objects containing information needed to process statistics report asynchronously.
 */
public final class StatsReportTask implements Runnable {
    public final StatsCollector owner;
    public final RTCStatsReport stats;
    public final List audioTracks;
    public final List videoTracks;
    public final List sharingTracks;
    public final StatsCollector.StatsCallback callback;

    /**
     * @param stats statistics report
     */
    public StatsReportTask(StatsCollector owner, RTCStatsReport stats, CopyOnWriteArrayList audioTracks, CopyOnWriteArrayList videoTracks, List sharingTracks, CallAudioListener callback) {
        this.owner = owner;
        this.stats = stats;
        this.audioTracks = audioTracks;
        this.videoTracks = videoTracks;
        this.sharingTracks = sharingTracks;
        // A CallAudioListener argument is stored as StatsCallback, so that assignment must
        // type-check.
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The lists are held by reference, so collect sees their contents at run time, not at
        // construction.
        owner.collect(stats, audioTracks, videoTracks, sharingTracks, callback);
    }
}
