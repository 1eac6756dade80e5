/*
 * Wraps the peer connection of one call. start creates the connection with this object as its
 * observer, builds one local audio source and track, adds the track as a sender and schedules a
 * statistics poll every second. stop cancels the poll, closes the connection and frees the local
 * media, and release then disposes the connection itself. Created descriptions pass through
 * LocalSdpObserver and set steps through SetObserver, and both hand their results to the callbacks
 * on the bridge's own executor. ICE connection changes and new candidates go straight to the
 * listener when it is an AbstractCall; other events are queued on the executor. The SDP methods
 * dereference peerConnection, so they must be called only after start.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.call.CallStatistics;
import com.melbevex.sdk.internal.CallbackDispatcher;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.utils.ThreadDispatcher;
import com.melbevex.webrtc.AudioSource;
import com.melbevex.webrtc.AudioTrack;
import com.melbevex.webrtc.IceCandidate;
import com.melbevex.webrtc.MediaConstraints;
import com.melbevex.webrtc.PeerConnection;
import com.melbevex.webrtc.RtpSender;
import com.melbevex.webrtc.SdpObserver;
import com.melbevex.webrtc.SessionDescription;

import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Wraps the peer connection of one call: its local audio, the offer and answer steps and the
 * peer connection's events, which go to the listener call.
 */
public final class CallSignalingBridge implements PeerConnection.Observer {
    /**
     * The bridge's own scheduled executor: it runs the statistics poll, the statistics tasks and
     * the SDP result callbacks.
     */
    public final ScheduledExecutorService executor = ThreadDispatcher.newCallExecutor();
    public final CallManager callManager;
    public final PeerConnection.RTCConfiguration configuration;
    public final String id;
    /**
     * Replaced by attach; it is forwarded events only when it is an AbstractCall.
     */
    public CallMarker listener;
    public PeerConnection peerConnection;
    public PeerConnection.SignalingState signalingState = PeerConnection.SignalingState.STABLE;
    public RtpSender audioSender;
    public RtpSender videoSender;
    public final CallParams callParams = new CallParams();
    /**
     * Both media fields are replaced whole by updateMediaParameters rather than edited in place.
     */
    public AudioConstraints audioParameters = new AudioConstraints();
    public PCVideoParameters videoParameters = new PCVideoParameters();
    public final CopyOnWriteArrayList<AudioStream> audioStreams = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<LocalVideoStream> localVideoStreams = new CopyOnWriteArrayList<>();
    public LocalVideoStream streamToRemove;
    public LocalVideoStream cameraStream;
    public LocalVideoStream screenSharingStream;
    public final CopyOnWriteArrayList<TrackInfo> audioTracks = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<TrackInfo> videoTracks = new CopyOnWriteArrayList<>();
    public final StatsCollector statsCollector = new StatsCollector();
    public final CallAudioListener audioListener = new CallAudioListener(this);
    /**
     * Handle for the one-second poll, kept so stop can cancel it.
     */
    private ScheduledFuture<?> statsTask;

    public CallSignalingBridge(CallManager callManager, PeerConnection.RTCConfiguration configuration, CallMarker listener, String id) {
        this.callManager = callManager;
        this.configuration = configuration;
        this.listener = listener;
        this.id = id;
    }

    public final String logPrefix() {
        return "PC [" + id + "] ";
    }

    /**
     * A null argument keeps the current parameters, so attach can change the video alone.
     */
    public final void updateMediaParameters(AudioConstraints audio, PCVideoParameters video) {
        if (audio != null) {
            audioParameters = audio;
        }
        if (video != null) {
            videoParameters = video;
        }
        Logger.logInfo(logPrefix() + "updateMediaParameters: " + videoParameters);
    }

    /**
     * Creates the peer connection with a local audio track and starts collecting statistics.
     */
    public final void start() {
        Logger.logInfo(logPrefix() + "start");
        peerConnection = callManager.getFactory().createPeerConnection(configuration, this);
        AudioStream stream = new AudioStream();
        // The stream and track ids are derived from the bridge id; for example, id "abc" gives
        // "abc_audio".
        stream.streamId = id + "_audio";
        stream.audioSource = callManager.getFactory().createAudioSource(audioParameters.constraints);
        stream.audioTrack = callManager.getFactory().createAudioTrack(stream.streamId, stream.audioSource);
        // Whether the local track starts enabled follows the audioProcessing flag.
        stream.audioTrack.setEnabled(audioParameters.audioProcessing);
        stream.active = true;
        audioStreams.add(stream);
        TrackInfo track = new TrackInfo();
        track.id = stream.streamId;
        track.kind = "audio";
        audioTracks.add(track);
        updateSenders();
        // The first poll runs after one second and the next ones every second. peerConnection is
        // read into a local variable once, so release nulling the field between the check and
        // getStats cannot cause a null dereference.
        statsTask = executor.scheduleAtFixedRate(() -> {
            PeerConnection connection = peerConnection;
            if (connection != null) {
                // Each report is handled later on this executor by StatsReportTask, with an empty
                // list in the third collection slot.
                connection.getStats(report -> executor.execute(new StatsReportTask(statsCollector, report, audioTracks, videoTracks, Collections.emptyList(), audioListener)));
            }
        }, 1000L, 1000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Adds the local audio track to the peer connection once.
     */
    public final void updateSenders() {
        // Before start there is no connection, and nothing is added.
        if (peerConnection == null) {
            return;
        }
        // The null check on audioSender adds the first audio stream only once. stop clears
        // audioSender, so a later start adds the new track again.
        if (audioSender == null && !audioStreams.isEmpty()) {
            audioSender = peerConnection.addTrack(audioStreams.get(0).audioTrack, Collections.singletonList(id));
        }
    }

    public final void createOffer(SdpCreateCallback callback) {
        // All three flags are false, so the offer reaches the callback without being rewritten.
        peerConnection.createOffer(new LocalSdpObserver(this, callback, false, false, false), new MediaConstraints());
    }

    public final void createAnswer(SdpCreateCallback callback, boolean restrictVideo, boolean changeDtlsRole) {
        peerConnection.createAnswer(new LocalSdpObserver(this, callback, true, restrictVideo, changeDtlsRole), new MediaConstraints());
    }

    public final void setLocalDescription(SessionDescription description, SdpSetCallback callback) {
        // The callback may be null; SetObserver then still logs a failure but reports nothing
        // else.
        peerConnection.setLocalDescription(new SetObserver(callback), description);
    }

    public final void setRemoteDescription(SessionDescription description, SdpSetCallback callback) {
        peerConnection.setRemoteDescription(new SetObserver(callback), description);
    }

    public final void addIceCandidate(IceCandidate candidate) {
        // Candidates that arrive before start are dropped, not queued.
        if (peerConnection != null) {
            peerConnection.addIceCandidate(candidate);
        }
    }

    /**
     * Statistics from the collector go to the listener call's quality analysis.
     */
    public final void onStatistics(CallStatistics statistics) {
        // Statistics are forwarded only to an AbstractCall listener and are handled on the
        // executor of that call's monitor.
        if (listener instanceof AbstractCall) {
            CallStatsHistory history = ((AbstractCall) listener).callMonitor;
            history.executor.execute(new CallbackDispatcher(7, history, statistics));
        }
    }

    /**
     * Closes the peer connection and releases the local media.
     */
    public final void stop() {
        Logger.logInfo(logPrefix() + "stop");
        // cancel(false) lets a poll that is already running finish instead of interrupting it.
        if (statsTask != null) {
            statsTask.cancel(false);
            statsTask = null;
        }
        if (peerConnection != null) {
            // Only close here. The field stays set, so release can dispose the connection later,
            // which makes stop then release the required order.
            peerConnection.close();
        }
        for (AudioStream stream : audioStreams) {
            if (stream.audioTrack != null) {
                stream.audioTrack.dispose();
            }
            AudioSource source = stream.audioSource;
            if (source != null) {
                source.dispose();
            }
        }
        audioStreams.clear();
        for (LocalVideoStream stream : localVideoStreams) {
            stream.dispose();
        }
        localVideoStreams.clear();
        // Clearing the senders lets updateSenders add tracks again if start runs once more.
        audioSender = null;
        videoSender = null;
    }

    /**
     * Frees the peer connection after stop().
     */
    public final void release() {
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
    }

    /**
     * Hands the bridge to another listener; with restart the media starts again.
     */
    public final void attach(CallMarker newListener, PCVideoParameters video, boolean restart) {
        // The listener is swapped first, so events from a restarted connection already go to the
        // new owner.
        listener = newListener;
        updateMediaParameters(null, video);
        if (restart) {
            start();
        }
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState state) {
        // Signaling changes are queued on the executor instead of being handled on the peer
        // connection's callback thread.
        executor.execute(new CallTaskRunnable(1, this, state));
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        Logger.logInfo(logPrefix() + "onIceConnectionChange: " + state);
        // Unlike gathering changes, ICE connection changes reach the call directly on the thread
        // that reported them.
        if (listener instanceof AbstractCall) {
            ((AbstractCall) listener).onIceConnectionChange(state);
        }
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
        executor.execute(new CallbackDispatcher(5, this, state));
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        if (listener instanceof AbstractCall) {
            ((AbstractCall) listener).onIceCandidate(candidate);
        }
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        executor.execute(new CallbackDispatcher(4, this, candidates));
    }

    /**
     * Whether the bridge serves a conference.
     */
    public static final class CallParams {
        /**
         * False unless set; this class does not read it.
         */
        public boolean conference;
    }

    /**
     * Result of creating a local description: an answer goes through CallSignalingTask, which may
     * rewrite it, before the callback gets it.
     */
    public static final class LocalSdpObserver implements SdpObserver {
        public final CallSignalingBridge bridge;
        public final SdpCreateCallback callback;
        public final boolean answer;
        public final boolean restrictVideo;
        public final boolean changeDtlsRole;

        public LocalSdpObserver(CallSignalingBridge bridge, SdpCreateCallback callback, boolean answer, boolean restrictVideo, boolean changeDtlsRole) {
            this.bridge = bridge;
            this.callback = callback;
            this.answer = answer;
            this.restrictVideo = restrictVideo;
            this.changeDtlsRole = changeDtlsRole;
        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            // Only answers go through CallSignalingTask with the restrictVideo and changeDtlsRole
            // flags; offers are passed on unchanged on the executor.
            if (answer) {
                bridge.executor.execute(new CallSignalingTask(this, sdp, restrictVideo, changeDtlsRole, callback));
            } else {
                bridge.executor.execute(() -> callback.onCreateSuccess(sdp));
            }
        }

        /**
         * This observer is used only for create steps, so the set callbacks are left empty.
         */
        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            bridge.executor.execute(new CallbackDispatcher(6, callback, error));
        }

        @Override
        public void onSetFailure(String error) {
        }
    }

    /**
     * Result of setting a description, handed to the callback if there is one.
     */
    private final class SetObserver implements SdpObserver {
        private final SdpSetCallback callback;

        SetObserver(SdpSetCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
            // With no callback, a successful set is silent; failures are still logged below.
            if (callback != null) {
                executor.execute(new CallbackDispatchTask(callback, 0));
            }
        }

        @Override
        public void onCreateFailure(String error) {
        }

        @Override
        public void onSetFailure(String error) {
            Logger.logError(logPrefix() + "set description failed: " + error);
            if (callback != null) {
                executor.execute(() -> callback.onSetFailure(error));
            }
        }
    }
}
