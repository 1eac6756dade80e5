/*
 * Keeps the call's statistics samples and the current level of each quality issue, and turns level
 * changes into events on the call's dispatcher. Each analysis step computes a level, compares it
 * with the one stored in issueLevels or streamLevels, and dispatches only when the two differ, so
 * listeners see transitions rather than repeats. updateAudioStats and updateVideoStats both read
 * the newest sample in history and share previousPackets, which holds each stream's packet count
 * from the sample before. onIceConnectionChange is driven by ICE states instead of samples. reset
 * sets every raised issue back to NONE with an event and empties the samples and per-stream
 * memory, so the next sample is judged as if it were the first.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.call.ActiveStreamInfo;
import com.melbevex.sdk.call.AudioInboundStats;
import com.melbevex.sdk.call.CallStatistics;
import com.melbevex.sdk.call.Endpoint;
import com.melbevex.sdk.call.IdentifiedItem;
import com.melbevex.sdk.call.QualityIssue;
import com.melbevex.sdk.call.QualityIssueLevel;
import com.melbevex.sdk.call.ReceiveStatistics;
import com.melbevex.sdk.call.StreamDescriptor;
import com.melbevex.sdk.call.VideoCodec;
import com.melbevex.sdk.call.VideoInboundStats;
import com.melbevex.sdk.call.VideoOutboundStats;
import com.melbevex.sdk.call.VideoStreamType;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.utils.ThreadDispatcher;
import com.melbevex.sdk.internal.callbacks.CallEventDispatcher;
import com.melbevex.sdk.internal.callbacks.CodecMismatchEvent;
import com.melbevex.sdk.internal.callbacks.HighLatencyEvent;
import com.melbevex.sdk.internal.callbacks.IceDisconnectedEvent;
import com.melbevex.sdk.internal.callbacks.LocalVideoDegradationEvent;
import com.melbevex.sdk.internal.callbacks.NoAudioReceiveEvent;
import com.melbevex.sdk.internal.callbacks.NoAudioSignalEvent;
import com.melbevex.sdk.internal.callbacks.NoVideoReceiveEvent;
import com.melbevex.sdk.internal.callbacks.PacketLossEvent;
import com.melbevex.webrtc.PeerConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The last statistics of a call and the quality issue levels found in them. CallbackDispatcher
 * (action 7) adds each sample and runs the analysis; a level change is dispatched as an event.
 */
public final class CallStatsHistory {
    /**
     * The call being watched; its id prefixes log lines and its video parameters give the
     * preferred codec.
     */
    public final AbstractCall call;
    public final ScheduledExecutorService executor = ThreadDispatcher.newCallExecutor();
    /**
     * Read from the call once at construction, so every event goes to that dispatcher.
     */
    public final CallEventDispatcher dispatcher;
    /**
     * Samples in the order added; latest() reads only the last, and reset empties the list.
     */
    public final ArrayList<CallStatistics> history = new ArrayList<>();
    /**
     * Starts with no keys, and a missing key reads as null, which never equals NONE; so the first
     * codec analysis dispatches even a NONE level.
     */
    public final ConcurrentHashMap<QualityIssue, QualityIssueLevel> issueLevels = new ConcurrentHashMap<>();
    public final ArrayList<QualityIssueLevel> latencyLevels = new ArrayList<>();
    /**
     * Level of each received stream, by stream id.
     */
    public final HashMap<String, QualityIssueLevel> streamLevels = new HashMap<>();
    /**
     * Packets received on each stream in the sample before, by stream id.
     */
    public final HashMap<String, Long> previousPackets = new HashMap<>();
    /**
     * Counts down by one on each analyzeLocalVideo call and never goes below zero.
     */
    public int forceAnalysis;
    public boolean suspended;
    /**
     * reset sets both counters back to zero along with the samples.
     */
    public int unknownResolutionCount;
    public int packetLossCount;

    public CallStatsHistory(AbstractCall call) {
        this.call = call;
        this.dispatcher = call.eventDispatcher;
    }

    /**
     * Puts the call id in every log line, so lines from calls running side by side can be told
     * apart.
     */
    public final String getLogPrefix() {
        return "CallStatsHistory [" + call.callId + "] ";
    }

    /**
     * A local video stream sent with another codec than the preferred one is a codec mismatch.
     */
    public final void analyzeLocalVideo(HashMap endpoints) {
        // Stops at zero.
        if (forceAnalysis > 0) {
            forceAnalysis--;
        }
        VideoCodec preferred = call.videoParameters.preferredCodec;
        QualityIssueLevel level = QualityIssueLevel.NONE;
        String codec = null;
        // The loop ends at the first mismatch; otherwise codec keeps the last video codec seen,
        // and the event carries that name even when the level is NONE.
        for (Object entry : endpoints.entrySet()) {
            Map.Entry stream = (Map.Entry) entry;
            // Only VIDEO streams are checked; streams of any other type are skipped.
            if (((StreamDescriptor) stream.getKey()).getType() != VideoStreamType.VIDEO) {
                continue;
            }
            codec = ((VideoOutboundStats) stream.getValue()).codec;
            // The codec name is upper-cased and must contain the preferred enum name: "vp8" with
            // VP8 preferred passes, "h264" with VP8 preferred is CRITICAL. A null codec, or a null
            // or AUTO preference, never counts as a mismatch.
            if (codec != null && preferred != null && preferred != VideoCodec.AUTO && !codec.toUpperCase().contains(preferred.name())) {
                level = QualityIssueLevel.CRITICAL;
                break;
            }
        }
        // The event is sent only when the level changed since the last analysis.
        if (issueLevels.get(QualityIssue.CODEC_MISMATCH) != level) {
            issueLevels.put(QualityIssue.CODEC_MISMATCH, level);
            dispatcher.dispatch(new CodecMismatchEvent(level, codec));
        }
    }

    /**
     * Null when there are no samples yet, which makes the update methods return early.
     */
    private CallStatistics latest() {
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }

    /**
     * A received stream whose packet count did not grow since the sample before is CRITICAL.
     */
    private QualityIssueLevel receiveLevel(String streamId, long packets) {
        // put returns the old count while it stores the new one. A stream seen for the first time
        // has no old count and is NONE. Counts of 120 then 120 give CRITICAL; 120 then 150 give
        // NONE; a count that falls is also CRITICAL.
        Long previous = previousPackets.put(streamId, packets);
        return previous != null && packets <= previous ? QualityIssueLevel.CRITICAL : QualityIssueLevel.NONE;
    }

    /**
     * Walks every endpoint of the newest sample and every active audio stream in it, judging each
     * stream on its own.
     */
    public final void updateAudioStats() {
        CallStatistics statistics = latest();
        if (statistics == null || statistics.receiveEndpoints == null) {
            return;
        }
        for (Object entry : statistics.receiveEndpoints.entrySet()) {
            Map.Entry endpointEntry = (Map.Entry) entry;
            Endpoint endpoint = (Endpoint) endpointEntry.getKey();
            for (Object audio : ((ReceiveStatistics) endpointEntry.getValue()).activeAudio.entrySet()) {
                Map.Entry audioEntry = (Map.Entry) audio;
                IdentifiedItem stream = (IdentifiedItem) audioEntry.getKey();
                QualityIssueLevel level = receiveLevel(stream.getId(), ((AudioInboundStats) audioEntry.getValue()).packets);
                // A stream seen for the first time reads null here, so its first NONE level is
                // announced too. issueLevels takes the level of whichever stream changed last:
                // with two streams it can read NONE while the other one is still CRITICAL.
                if (streamLevels.get(stream.getId()) != level) {
                    streamLevels.put(stream.getId(), level);
                    issueLevels.put(QualityIssue.NO_AUDIO_RECEIVE, level);
                    dispatcher.dispatch(new NoAudioReceiveEvent(level, stream, endpoint));
                }
            }
        }
    }

    /**
     * Same walk as updateAudioStats, over active video streams, keyed by stream id.
     */
    public final void updateVideoStats() {
        CallStatistics statistics = latest();
        if (statistics == null || statistics.receiveEndpoints == null) {
            return;
        }
        for (Object entry : statistics.receiveEndpoints.entrySet()) {
            Map.Entry endpointEntry = (Map.Entry) entry;
            Endpoint endpoint = (Endpoint) endpointEntry.getKey();
            for (Object video : ((ReceiveStatistics) endpointEntry.getValue()).activeVideo.entrySet()) {
                Map.Entry videoEntry = (Map.Entry) video;
                ActiveStreamInfo stream = (ActiveStreamInfo) videoEntry.getKey();
                QualityIssueLevel level = receiveLevel(stream.getStreamId(), ((VideoInboundStats) videoEntry.getValue()).packets);
                if (streamLevels.get(stream.getStreamId()) != level) {
                    streamLevels.put(stream.getStreamId(), level);
                    issueLevels.put(QualityIssue.NO_VIDEO_RECEIVE, level);
                    dispatcher.dispatch(new NoVideoReceiveEvent(level, stream, endpoint));
                }
            }
        }
    }

    /**
     * ICE_DISCONNECTED goes to CRITICAL on DISCONNECTED or FAILED and back to NONE on CONNECTED
     * or COMPLETED; other states leave it.
     */
    public final void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        boolean isDisconnected = state == PeerConnection.IceConnectionState.DISCONNECTED
                || state == PeerConnection.IceConnectionState.FAILED;
        // Null until the first change. A disconnect then raises CRITICAL, while a reconnect sends
        // nothing, so null acts like NONE in both branches.
        QualityIssueLevel level = issueLevels.get(QualityIssue.ICE_DISCONNECTED);
        if (isDisconnected && level != QualityIssueLevel.CRITICAL) {
            issueLevels.put(QualityIssue.ICE_DISCONNECTED, QualityIssueLevel.CRITICAL);
            dispatcher.dispatch(new IceDisconnectedEvent(QualityIssueLevel.CRITICAL));
        } else if ((state == PeerConnection.IceConnectionState.CONNECTED || state == PeerConnection.IceConnectionState.COMPLETED)
                && level == QualityIssueLevel.CRITICAL) {
            issueLevels.put(QualityIssue.ICE_DISCONNECTED, QualityIssueLevel.NONE);
            dispatcher.dispatch(new IceDisconnectedEvent(QualityIssueLevel.NONE));
        }
    }

    /**
     * Every issue that is not NONE is set back to NONE and announced; the samples are dropped.
     */
    public final synchronized void reset() {
        // Synchronized, unlike the update methods that fill the same collections.
        Logger.logInfo(getLogPrefix() + "reset");
        // setValue on a ConcurrentHashMap entry writes through to the map, so levels are changed
        // while iterating.
        for (Map.Entry<QualityIssue, QualityIssueLevel> entry : issueLevels.entrySet()) {
            if (entry.getValue() == QualityIssueLevel.NONE) {
                continue;
            }
            entry.setValue(QualityIssueLevel.NONE);
            // Events for the measured issues carry zeros. Issues with no case here, such as
            // NO_AUDIO_RECEIVE and NO_VIDEO_RECEIVE, go back to NONE without an event.
            switch (entry.getKey()) {
                case ICE_DISCONNECTED:
                    dispatcher.dispatch(new IceDisconnectedEvent(QualityIssueLevel.NONE));
                    break;
                case HIGH_MEDIA_LATENCY:
                    dispatcher.dispatch(new HighLatencyEvent(QualityIssueLevel.NONE, 0.0d));
                    break;
                case PACKET_LOSS:
                    dispatcher.dispatch(new PacketLossEvent(QualityIssueLevel.NONE, 0.0d));
                    break;
                case NO_AUDIO_SIGNAL:
                    dispatcher.dispatch(new NoAudioSignalEvent(QualityIssueLevel.NONE));
                    break;
                case LOCAL_VIDEO_DEGRADATION:
                    dispatcher.dispatch(new LocalVideoDegradationEvent(QualityIssueLevel.NONE, 0, 0, 0, 0));
                    break;
                case CODEC_MISMATCH:
                    dispatcher.dispatch(new CodecMismatchEvent(QualityIssueLevel.NONE, null));
                    break;
                default:
                    break;
            }
        }
        // With streamLevels and previousPackets empty, the next sample of each stream counts as
        // the first: it gets NONE and is announced again.
        history.clear();
        latencyLevels.clear();
        streamLevels.clear();
        previousPackets.clear();
        unknownResolutionCount = 0;
        packetLossCount = 0;
    }
}
