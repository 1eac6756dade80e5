/*
 * Runs one deferred callback chosen by an integer action code, casting the stored target and
 * argument to the types that code expects, so each instance is a self-contained Runnable that can
 * be posted to an executor or handler. Most codes pass their work to one method on the target:
 * flushing queued signaling messages after login, finishing call setup, relaying call status, ICE
 * events, SDP failures, renderer removal, fan-out of incoming signaling messages and reconnection.
 * Code 7 is the largest path. It adds a statistics sample to a rolling five-sample history and
 * works out local video degradation, packet loss, media latency and missing-audio levels,
 * dispatching an event only when a level changes.
 */
package com.melbevex.sdk.internal;

import com.melbevex.sdk.call.AudioInboundStats;
import com.melbevex.sdk.call.AudioOutboundStats;
import com.melbevex.sdk.call.CallStatistics;
import com.melbevex.sdk.call.QualityIssue;
import com.melbevex.sdk.call.QualityIssueLevel;
import com.melbevex.sdk.call.ReceiveStatistics;
import com.melbevex.sdk.call.StreamDescriptor;
import com.melbevex.sdk.call.VideoInboundStats;
import com.melbevex.sdk.call.VideoLayerStats;
import com.melbevex.sdk.call.VideoOutboundStats;
import com.melbevex.sdk.call.VideoStreamType;
import com.melbevex.sdk.internal.call.AbstractCall;
import com.melbevex.sdk.internal.call.IceCompleteTask;
import com.melbevex.sdk.internal.call.IceGatheringTask;
import com.melbevex.sdk.internal.callbacks.HighLatencyEvent;
import com.melbevex.sdk.internal.callbacks.LocalVideoDegradationEvent;
import com.melbevex.sdk.internal.callbacks.NoAudioSignalEvent;
import com.melbevex.sdk.internal.callbacks.PacketLossEvent;
import com.melbevex.sdk.internal.proto.BaseMessage;
import com.melbevex.sdk.internal.signaling.MessageHandler;
import com.melbevex.sdk.internal.signaling.SignalingManager;
import com.melbevex.sdk.internal.signaling.transport.CloseReason;
import com.melbevex.webrtc.IceCandidate;
import com.melbevex.webrtc.PeerConnection;
import com.melbevex.webrtc.SurfaceViewRenderer;
import com.melbevex.webrtc.VideoSink;
import com.melbevex.webrtc.VideoTrack;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Fields are final, but callers must pair each action code with the target and argument types its
 * branch casts to, or run() throws ClassCastException.
 */
public final class CallbackDispatcher implements Runnable {

    public final int action;
    public final Object target;
    public final Object argument;

    public CallbackDispatcher(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Drains the argument's pending queue only while the target's authenticator is LOGGED_IN;
     * otherwise nothing is sent and the messages stay queued. For each message, any params go out
     * through sendPayload before the message itself goes to the signaling manager.
     */
    private final void flushPendingMessages() {
        final ConnectionTask connectionTask = (ConnectionTask) this.target;
        final ConnectionTask queueTask = (ConnectionTask) this.argument;
        if (connectionTask.authenticator.state == AuthenticatorState.LOGGED_IN) {
            while (!queueTask.pendingMessages.isEmpty()) {
                com.melbevex.sdk.internal.proto.PushMessage message = queueTask.pendingMessages.poll();
                String params = null;
                if (message != null) params = message.getParams();
                if (params != null) {
                    connectionTask.sendPayload(params);
                }
                connectionTask.signalingManager.sendMessage(message);
            }
        }
    }

    /**
     * Sends the endpoint-added event for the current stream at most once, guarded by the stream's
     * notified flag, then stops and releases the session core and attaches a fresh listener built
     * on this session, in that order.
     */
    private final void finishCallSetup() {
        final com.melbevex.sdk.internal.call.CallSession session = (com.melbevex.sdk.internal.call.CallSession) this.target;
        final com.melbevex.sdk.call.Call call = (com.melbevex.sdk.call.Call) this.argument;
        com.melbevex.sdk.internal.call.CallStreamManager streamManager = session.streamManager;
        com.melbevex.sdk.internal.call.CallStream stream = streamManager.getStream(streamManager.currentId);
        if (stream != null && !stream.notified) {
            stream.notified = true;
            final com.melbevex.sdk.internal.callbacks.EndpointAddedEvent event = new com.melbevex.sdk.internal.callbacks.EndpointAddedEvent(call, stream);
            session.dispatcher.dispatch(event);
        }
        session.core.stop();
        session.core.release();
        session.core.attach(new com.melbevex.sdk.internal.call.CallSession.CallSessionListener(session), null, false);
    }

    @Override
    public void run() {
        // Action codes 0 to 8 and 10 have their own branches; every other value, including 9,
        // falls to default.
        switch (action) {
            case 0: {
                flushPendingMessages();
                break;
            }
            case 1: {
                com.melbevex.sdk.internal.call.AbstractCall abstractCall = (com.melbevex.sdk.internal.call.AbstractCall) this.target;
                String statusValue = (String)this.argument;
                AbstractCall.notifyStatus(abstractCall, statusValue);
                break;
            }
            case 2: {
                final com.melbevex.sdk.internal.call.AbstractCall.CallManager manager = (com.melbevex.sdk.internal.call.AbstractCall.CallManager) this.target;
                final BaseMessage message = (BaseMessage) this.argument;
                com.melbevex.sdk.internal.call.AbstractCall.CallManager.CallManagerTask task = new com.melbevex.sdk.internal.call.AbstractCall.CallManager.CallManagerTask(manager, message);
                // Wraps the message in a task and posts it under this manager's callId on the
                // owning call's manager instead of handling it inline.
                manager.abstractCall.callManager.post(manager.callId, task);
                break;
            }
            case 3: {
                finishCallSetup();
                break;
            }
            case 4: {
                com.melbevex.sdk.internal.call.CallSignalingBridge bridge = (com.melbevex.sdk.internal.call.CallSignalingBridge) this.target;
                IceCandidate[] candidates = (IceCandidate[]) this.argument;
                // Removed candidates are only logged; nothing is withdrawn from the call here.
                Logger.logInfo(bridge.logPrefix() + "onIceCandidatesRemoved: " + Arrays.toString(candidates));
                break;
            }
            case 5: {
                final com.melbevex.sdk.internal.call.CallSignalingBridge bridge = (com.melbevex.sdk.internal.call.CallSignalingBridge) this.target;
                final PeerConnection.IceGatheringState gatheringState = (PeerConnection.IceGatheringState) this.argument;
                Logger.logInfo(bridge.logPrefix() + "onIceGatheringChange: " + gatheringState);

                // The listener is cast to AbstractCall, so any other listener type fails here; a
                // null listener skips all scheduling.
                com.melbevex.sdk.internal.call.CallMarker marker = bridge.listener;

                if (marker != null) {
                    com.melbevex.sdk.internal.call.AbstractCall call = (com.melbevex.sdk.internal.call.AbstractCall) marker;
                    if (gatheringState == PeerConnection.IceGatheringState.GATHERING) {
                        // The statsFuture null check means repeated GATHERING notifications start
                        // the 100 ms repeating IceGatheringTask only once, with no initial delay.
                        if (call.statsFuture == null) {
                            java.util.concurrent.ScheduledFuture future = call.executor.scheduleAtFixedRate(new IceGatheringTask(call, 1), 0L, 100L, TimeUnit.MILLISECONDS);
                            call.statsFuture = future;
                        }
                    }
                    if (gatheringState == PeerConnection.IceGatheringState.COMPLETE) {
                        // COMPLETE schedules a single IceCompleteTask 200 ms later, whether or not
                        // the repeating task was started.
                        IceCompleteTask completeTask = new IceCompleteTask(call, 1);
                        call.executor.schedule(completeTask, 200L, TimeUnit.MILLISECONDS);
                    }
                }
                break;
            }
            case 6: {
                ((com.melbevex.sdk.internal.call.SdpCreateCallback) this.target).onCreateFailure((String) this.argument);
                break;
            }
            case 7: {
                // Analyzes the newest call statistics and dispatches changed quality issue levels
                final com.melbevex.sdk.internal.call.CallStatsHistory statsHistory = (com.melbevex.sdk.internal.call.CallStatsHistory) this.target;
                final CallStatistics stats = (CallStatistics) this.argument;
                // The history is capped at five samples: the sixth insert evicts the oldest, so
                // once full, index 0 is the oldest and index 4 the newest.
                if (statsHistory.history != null) {
                    statsHistory.history.add(stats);
                    if (statsHistory.history.size() == 6) {
                        statsHistory.history.remove(0); // remove first
                    }
                }
                synchronized(statsHistory) {
                    if (statsHistory.history != null) {
                        // Before the window fills, local video is analyzed on the first sample or
                        // whenever forceAnalysis is positive. Once it is full, analysis runs only
                        // when the newest sample has more endpoints than the previous one, or when
                        // forced.
                        if (statsHistory.history.size() < 5 && (statsHistory.history.size() == 1 || statsHistory.forceAnalysis > 0)) {
                            HashMap endpoints = statsHistory.history.get(statsHistory.history.size() - 1).endpoints;
                            if (endpoints != null) {
                                statsHistory.analyzeLocalVideo(endpoints);
                            }
                        } else if (statsHistory.history.size() == 5 && ((statsHistory.history.get(4).endpoints != null && statsHistory.history.get(3).endpoints != null && statsHistory.history.get(4).endpoints.size() > statsHistory.history.get(3).endpoints.size()) || statsHistory.forceAnalysis > 0)) {
                            statsHistory.analyzeLocalVideo(statsHistory.history.get(4).endpoints);
                        }
                    }
                }
                synchronized(statsHistory) {
                    // Degradation checks are skipped entirely while suspended or when the history
                    // is empty.
                    if (statsHistory.history != null && !statsHistory.history.isEmpty() && !statsHistory.suspended) {
                        HashMap endpoints = statsHistory.history.get(statsHistory.history.size() - 1).endpoints;
                        if (endpoints != null && !endpoints.isEmpty()) {

                            // checked becomes true after one VIDEO stream is fully analyzed, so a
                            // second one triggers a warning and is then analyzed too, overwriting
                            // the same issue level.
                            boolean checked = false;
                            for (Map.Entry entry : (Set<Map.Entry>) endpoints.entrySet()) {
                                if (((StreamDescriptor) entry.getKey()).getType() == VideoStreamType.VIDEO) {
                                    if (checked) {
                                        Logger.logWarning(statsHistory.getLogPrefix() + "Found multiple local video streams of type VIDEO");
                                    }

                                    VideoOutboundStats videoStats = (VideoOutboundStats) entry.getValue();
                                    // Streams without exactly one layer are skipped without
                                    // changing the level, and they leave checked unchanged.
                                    if (videoStats.layers.isEmpty()) {
                                        Logger.logWarning(statsHistory.getLogPrefix() + "No layer stats: not able to analyze local video degradation");
                                        continue;
                                    }
                                    if (videoStats.layers.size() > 1) {
                                        Logger.logWarning(statsHistory.getLogPrefix() + "Found multiple layers: issue is not supported for simulcast");
                                        continue;
                                    }

                                    VideoLayerStats layerStats = (VideoLayerStats) videoStats.layers.get(0);
                                    int actualWidth = layerStats.frameWidth;
                                    int actualHeight = layerStats.frameHeight;
                                    int targetWidth = videoStats.cameraWidth;
                                    int targetHeight = videoStats.cameraHeight;

                                    // A 0x0 frame means the resolution is unknown. The counter is
                                    // tested before it is incremented, so CRITICAL is reported on
                                    // the seventh unknown sample in a row, and break stops
                                    // examining further streams in this sample.
                                    if (actualWidth == 0 && actualHeight == 0) {
                                        if (statsHistory.unknownResolutionCount > 5) {
                                            ConcurrentHashMap<QualityIssue, QualityIssueLevel> localVideoLevels = statsHistory.issueLevels;
                                            QualityIssue localDegradation = QualityIssue.LOCAL_VIDEO_DEGRADATION;
                                            QualityIssueLevel objValue = localVideoLevels.get(localDegradation);
                                            QualityIssueLevel enumValue = QualityIssueLevel.CRITICAL;
                                            if (objValue != enumValue) {
                                                Logger.logWarning(statsHistory.getLogPrefix() + "Current camera resolution is not detected");
                                                statsHistory.issueLevels.put(localDegradation, enumValue);
                                                LocalVideoDegradationEvent videoDegradationEvent = new LocalVideoDegradationEvent(enumValue, targetWidth, targetHeight, actualWidth, actualHeight);
                                                statsHistory.dispatcher.dispatch(videoDegradationEvent);
                                            }
                                        }
                                        statsHistory.unknownResolutionCount++;
                                        break;
                                    }

                                    // Any known resolution resets the unknown streak.
                                    statsHistory.unknownResolutionCount = 0;
                                    // Comparing the shorter sides makes orientation irrelevant;
                                    // for example, target 1280x720 with actual 640x360 gives
                                    // 360/720 = 0.5.
                                    double ratio = (double)Math.min(actualWidth, actualHeight)/((double)Math.min(targetWidth, targetHeight));

                                    // Bands: above 0.85 is NONE, (0.7, 0.85] MINOR, [0.5, 0.7]
                                    // MAJOR and below 0.5 CRITICAL, so the 0.5 example lands in
                                    // MAJOR.
                                    QualityIssueLevel issueLevel = QualityIssueLevel.NONE;
                                    if (!(ratio > 0.85)) {
                                        if (ratio > 0.7 && ratio <= 0.85) {
                                            issueLevel = QualityIssueLevel.MINOR;
                                        } else if (ratio >= 0.5 && ratio <= 0.7) {
                                            issueLevel = QualityIssueLevel.MAJOR;
                                        } else if (ratio < 0.5) {
                                            issueLevel = QualityIssueLevel.CRITICAL;
                                        }
                                    }

                                    ConcurrentHashMap<QualityIssue, QualityIssueLevel> localVideoLevels = statsHistory.issueLevels;
                                    QualityIssue localDegradation = QualityIssue.LOCAL_VIDEO_DEGRADATION;

                                    // Only a change of level is logged and dispatched, so a steady
                                    // level produces one event, not one per sample.
                                    if (localVideoLevels.get(localDegradation) != issueLevel) {

                                        Logger.logWarning(statsHistory.getLogPrefix() + "Local video degradation detected: level: " + issueLevel + ", target: " + targetWidth + "x" + targetHeight + ", actual: " + actualWidth + "x" + actualHeight);
                                        statsHistory.issueLevels.put(localDegradation, issueLevel);

                                        LocalVideoDegradationEvent videoDegradationEvent = new LocalVideoDegradationEvent(issueLevel, targetWidth, targetHeight, actualWidth, actualHeight);
                                        statsHistory.dispatcher.dispatch(videoDegradationEvent);
                                    }
                                    checked = true;
                                }
                            }

                        } else {
                            // With no outbound endpoints, the degradation level is reset to NONE
                            // with zero sizes. An absent entry reads as null, which also counts as
                            // a change and fires the event.
                            ConcurrentHashMap<QualityIssue, QualityIssueLevel> localVideoLevels = statsHistory.issueLevels;
                            QualityIssue localDegradation = QualityIssue.LOCAL_VIDEO_DEGRADATION;
                            if (localVideoLevels.get(localDegradation) != QualityIssueLevel.NONE) {
                                statsHistory.issueLevels.put(localDegradation, QualityIssueLevel.NONE);
                                LocalVideoDegradationEvent videoDegradationEvent = new LocalVideoDegradationEvent(QualityIssueLevel.NONE, 0, 0, 0, 0);
                                statsHistory.dispatcher.dispatch(videoDegradationEvent);
                            }
                        }
                    }
                }

                synchronized(statsHistory) {
                    // Once the window is full, packet loss is evaluated every fifth sample;
                    // packetLossCount counts samples since the last evaluation and is reset after
                    // it.
                    if (statsHistory.history != null && statsHistory.history.size() >= 5) {
                        statsHistory.packetLossCount ++;
                        if (statsHistory.packetLossCount >= 5) {
                            CallStatistics oldest = statsHistory.history.get(0);
                            CallStatistics newest = statsHistory.history.get(statsHistory.history.size() - 1);
                            // Loss is measured between the oldest and newest samples in the
                            // window. For example, lost going from 10 to 60 and received from 1000
                            // to 1450 gives 50 / 500 = 0.1.
                            double packetsLost = (double)(newest.packetsLost - oldest.packetsLost);
                            double totalPackets = newest.audioPacketsReceived + newest.videoPacketsReceived + newest.packetsLost - (oldest.audioPacketsReceived + oldest.videoPacketsReceived + oldest.packetsLost);
                            double ratio = 0.0D;
                            QualityIssueLevel newLevel = QualityIssueLevel.NONE;
                            // A zero packet delta leaves ratio at 0 and level NONE and avoids
                            // dividing by zero. Bands: below 0.1 NONE, [0.1, 0.2) MINOR, [0.2,
                            // 0.3) MAJOR, 0.3 and above CRITICAL, so the example is MINOR.
                            if (totalPackets != 0.0) {
                                ratio = packetsLost / totalPackets;
                                if (!(ratio < 0.1)) {
                                    if (ratio >= 0.1 && ratio < 0.2) {
                                        newLevel = QualityIssueLevel.MINOR;
                                    } else if (ratio >= 0.2 && ratio < 0.3) {
                                        newLevel = QualityIssueLevel.MAJOR;
                                    } else if (ratio >= 0.3) {
                                        newLevel = QualityIssueLevel.CRITICAL;
                                    }
                                }
                            }

                            ConcurrentHashMap<QualityIssue, QualityIssueLevel> localVideoLevels = statsHistory.issueLevels;
                            QualityIssue localDegradation = QualityIssue.PACKET_LOSS;
                            if (localVideoLevels.get(localDegradation) != newLevel) {
                                statsHistory.issueLevels.put(localDegradation, newLevel);
                                PacketLossEvent packetsLostEvent = new PacketLossEvent(newLevel, ratio);
                                statsHistory.dispatcher.dispatch(packetsLostEvent);
                            }
                            statsHistory.packetLossCount = 0;
                        }
                    }
                }

                synchronized(statsHistory) {
                    if (statsHistory.history != null && !statsHistory.history.isEmpty()) {
                        // latencyLevels is a separate five-entry window of computed levels; the
                        // oldest is dropped before the new one is added.
                        if (statsHistory.latencyLevels.size() == 5) {
                            statsHistory.latencyLevels.remove(0);
                        } else {
                            statsHistory.latencyLevels.size();
                        }

                        // jitterMax is the largest jitter across every active inbound audio and
                        // video stream of the newest sample; hasVideo records whether any endpoint
                        // is receiving video.
                        int jitterMax = 0;
                        boolean hasVideo = false;
                        for (Map.Entry entry : (Set<Map.Entry>) statsHistory.history.get(statsHistory.history.size() - 1).receiveEndpoints.entrySet()) {
                            ReceiveStatistics receiveStats = (ReceiveStatistics) entry.getValue();

                            for (Map.Entry audioEntry : (Set<Map.Entry>) receiveStats.activeAudio.entrySet()) {
                                if (((AudioInboundStats) audioEntry.getValue()).jitter > jitterMax) {
                                    jitterMax = ((AudioInboundStats) audioEntry.getValue()).jitter;
                                }
                            }

                            if (!receiveStats.activeVideo.isEmpty()) {
                                for (Map.Entry videoEntry : (Set<Map.Entry>) receiveStats.activeVideo.entrySet()) {
                                    if (((VideoInboundStats) videoEntry.getValue()).jitter > jitterMax) {
                                        jitterMax = ((VideoInboundStats) videoEntry.getValue()).jitter;
                                    }
                                }

                                hasVideo = true;
                            }
                        }

                        // Latency is jitterMax plus half of roundTripTime times 1000; for example,
                        // jitter 30 with roundTripTime 0.5 gives 30 + 250 = 280.
                        double latency = (double)jitterMax + statsHistory.history.get(statsHistory.history.size() - 1).roundTripTime * 1000.0D / 2.0D;
                        // The base threshold is 200 for audio only and 400 with video. Integer
                        // math sets MINOR up to 1.5x (300 or 600), MAJOR up to 2x (400 or 800) and
                        // CRITICAL beyond, so 280 is MINOR for audio only and NONE with video.
                        int delta = (hasVideo ? 2 : 1)*200;
                        
                        QualityIssueLevel newLevel = QualityIssueLevel.NONE;
                        if (!(latency <= (double)delta)) {
                            if (latency > (double)delta && latency <= (double)(delta/2*3)) {
                                newLevel = QualityIssueLevel.MINOR;
                            } else if (latency > (double)(delta/2*3) && latency <= (double)(delta/2*4)) {
                                newLevel = QualityIssueLevel.MAJOR;
                            } else if (latency > (double)(delta/2*4)) {
                                newLevel = QualityIssueLevel.CRITICAL;
                            }
                        }

                        statsHistory.latencyLevels.add(newLevel);
                        // A latency level is adopted only when all five recent levels agree, so a
                        // single-sample spike never changes it; the event carries the newest
                        // latency value.
                        if (statsHistory.latencyLevels.size() == 5) {

                            QualityIssueLevel objValue = statsHistory.latencyLevels.get(0);

                            // Counts the leading levels equal to the oldest one
                            int greatestElements = 0;
                            for (QualityIssueLevel nextObjValue : statsHistory.latencyLevels) {
                                if (objValue != nextObjValue) {
                                    break;
                                }
                                greatestElements ++;
                            }
                            boolean allLatenciesAreEqual = greatestElements == 5;

                            if (allLatenciesAreEqual) {
                                ConcurrentHashMap<QualityIssue, QualityIssueLevel> localVideoLevels = statsHistory.issueLevels;
                                QualityIssue localDegradation = QualityIssue.HIGH_MEDIA_LATENCY;
                                if (localVideoLevels.get(localDegradation) != objValue) {
                                    statsHistory.issueLevels.put(localDegradation, objValue);
                                    HighLatencyEvent newEvent = new HighLatencyEvent(objValue, latency);
                                    statsHistory.dispatcher.dispatch(newEvent);
                                }
                            }
                        }
                    }
                }
                synchronized(statsHistory) {
                    if (statsHistory.history != null && statsHistory.history.size() >= 5) {
                        // Sums outbound local audio levels across all five samples. Any positive
                        // total clears a CRITICAL no-signal state, while a total of exactly zero
                        // raises CRITICAL only from NONE, so an absent entry never flips.
                        double audioLevel = 0.0;
                        Iterator<CallStatistics> iterator = statsHistory.history.iterator();
                        while(iterator.hasNext()) {
                            CallStatistics sample = iterator.next();

                            for (Map.Entry entry : (Set<Map.Entry>) sample.activeLocalAudio.entrySet()) {
                                audioLevel += ((AudioOutboundStats) entry.getValue()).level;
                            }
                        }
                        
                        if (audioLevel > 0.0D && statsHistory.issueLevels.get(QualityIssue.NO_AUDIO_SIGNAL) == QualityIssueLevel.CRITICAL) {
                            statsHistory.issueLevels.put(QualityIssue.NO_AUDIO_SIGNAL, QualityIssueLevel.NONE);
                            statsHistory.dispatcher.dispatch(new NoAudioSignalEvent(QualityIssueLevel.NONE));
                        }

                        if (audioLevel == 0.0D && statsHistory.issueLevels.get(QualityIssue.NO_AUDIO_SIGNAL) == QualityIssueLevel.NONE) {
                            statsHistory.issueLevels.put(QualityIssue.NO_AUDIO_SIGNAL, QualityIssueLevel.CRITICAL);
                            statsHistory.dispatcher.dispatch(new NoAudioSignalEvent(QualityIssueLevel.CRITICAL));
                        }
                        
                    }
                }
               
                // Runs on every sample regardless of which analyses above fired.
                statsHistory.updateVideoStats();
                statsHistory.updateAudioStats();
                break;
            }
            case 8: {
                final com.melbevex.sdk.internal.call.VideoRendererHolder rendererHolder = (com.melbevex.sdk.internal.call.VideoRendererHolder) this.target;
                final VideoSink renderer = (VideoSink) this.argument;

                CopyOnWriteArrayList<VideoSink> sinks = rendererHolder.sinks;
                // A renderer that was never added is only logged as an error and left untouched.
                if (sinks.contains(renderer)) {
                    if (renderer instanceof SurfaceViewRenderer) {
                        SurfaceViewRenderer surfView = (SurfaceViewRenderer) renderer;
                        // The image is cleared on the running thread, while release is posted to
                        // the main looper and runs later on the UI thread.
                        surfView.clearImage();
                        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
                        handler.post(surfView::release);
                    }
                    // Removal from the holder's list and from the track happens at once, before
                    // the posted release runs.
                    sinks.remove(renderer);
                    VideoTrack track = rendererHolder.track;
                    if (track != null && renderer != null && track != null) {
                        track.removeSink(renderer);
                    }
                } else {
                    Logger.logError(rendererHolder.getLogPrefix() + "failed to remove video renderer");
                }
                break;
            }
            case 10: {
                final SignalingManager signalingManager = (SignalingManager) this.target;
                final BaseMessage message = (BaseMessage) this.argument;
                // Every registered handler receives the same message in list order; an exception
                // in one stops delivery to the rest.
                for (MessageHandler handler : signalingManager.messageHandlers) {
                    handler.onIncomingMessage(message);
                }
                break;
            }
            default: {
                // Reconnects only when the argument is the same object, by reference, as the
                // reconnector's transport; otherwise it only logs.
                final com.melbevex.sdk.internal.signaling.confconnection.ConfReconnector reconnector = (com.melbevex.sdk.internal.signaling.confconnection.ConfReconnector) this.target;
                CloseReason closeReason = (com.melbevex.sdk.internal.signaling.transport.CloseReason) this.argument;

                Logger.logInfo("ConfReconnector: onOpen");
                if (reconnector.transport == closeReason) {
                    reconnector.transport.reconnect(reconnector.endpoint);
                }
                break;
            }

        }
    }

}
