/*
 * Wraps a WebRTC peer-connection factory to serve the MediaClient interface with one audio-only
 * peer connection per call leg, kept in activeConnections under its leg id. Inbound legs are
 * created and stored first, then the remote offer is applied and an answer is produced. Outbound
 * legs produce an offer first and are stored only when the caller hands back a leg id through the
 * extra callback it receives. Later operations (answers, mute, noise suppression, stats, teardown)
 * look the leg up by id, and most report MediaNotFound when it is absent. A single shared
 * StatsTimer drives stats collection for every leg, and the factory set up in init must exist
 * before any connection is made.
 */
package com.solvidor.voice.internal

import android.content.Context
import app.task.FunctionTimerTask
import app.task.StatsTimer
import com.solvidor.android_core.InternalSolvidorAPI
import com.solvidor.clientcore.core.api.errors.CreateAnswerError
import com.solvidor.clientcore.core.api.errors.CreateMediaError
import com.solvidor.clientcore.core.api.errors.CreateOfferError
import com.solvidor.clientcore.core.api.errors.MediaClientError
import com.solvidor.clientcore.core.api.errors.MediaNotFound
import com.solvidor.clientcore.core.api.errors.NoiseSuppressionAlreadyDisabled
import com.solvidor.clientcore.core.api.errors.NoiseSuppressionAlreadyEnabled
import com.solvidor.clientcore.core.api.errors.PeerConnectionNotFound
import com.solvidor.clientcore.core.api.errors.ProcessAnswerError
import com.solvidor.clientcore.core.api.errors.ProcessOfferError
import com.solvidor.clientcore.core.api.errors.TrackNotFound
import com.solvidor.clientcore.core.logging.LoggerAdapter
import com.solvidor.clientcore.core.logging.Topic
import com.solvidor.clientcore.core.middlewares.media.MediaClient
import com.solvidor.clientcore.core.middlewares.media.MediaClientDelegate
import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState
import com.solvidor.voice.utils.MediaUtils
import com.solvidor.webrtc.Logging
import com.solvidor.webrtc.MediaConstraints
import com.solvidor.webrtc.MediaStreamTrack
import com.solvidor.webrtc.PeerConnection
import com.solvidor.webrtc.PeerConnectionFactory
import com.solvidor.webrtc.SdpObserver
import com.solvidor.webrtc.SessionDescription
import java.math.BigInteger
import java.util.Timer

@InternalSolvidorAPI
class WebRTCClient(
    ctx: Context,
    logger: LoggerAdapter,
    override var delegate: MediaClientDelegate? = null,
) : MediaClient {
    /**
     * The constructor's logger is narrowed to the media-client topic for this class's own log
     * lines.
     */
    private val logger = logger.withTopic(Topic.Media.Client)

    private var rtcStatsTimer: StatsTimer? = null

    /**
     * Inside a property initializer the constructor parameter shadows the property, so the native
     * WebRTC logger receives the logger as passed, without the media-client topic.
     */
    private val webRTCLogger = WebRTCLogger(logger)

    private val factory: PeerConnectionFactory

    /**
     * Inbound legs are added before negotiation and outbound legs only after their id arrives;
     * disableMedia is the only place that removes an entry.
     */
    private val activeConnections: MutableMap<String, Media> = mutableMapOf()

    /**
     * The global initialize call must run before PeerConnectionFactory.builder() at the end of
     * this block; it loads the named native library and routes native logs at verbose level into
     * webRTCLogger.
     */
    init {
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions
                .builder(ctx)
                .setNativeLibraryName("solvidor-voice-sdk")
                .setInjectableLogger(webRTCLogger, Logging.Severity.LS_VERBOSE)
                .createInitializationOptions()
        )

        MediaUtils.setup(ctx)

        factory = PeerConnectionFactory.builder().createPeerConnectionFactory()
    }

    /**
     * Returns null only when the factory cannot create a peer connection, which both enable
     * methods report as CreateMediaError; otherwise the connection already carries one local audio
     * track.
     */
    private fun createMedia(): Media? {
        val observer = MediaObserver(logger)
        // The connection is configured with an empty ICE server list.
        val configuration = PeerConnection.RTCConfiguration(listOf())
        configuration.presumeWritableWhenFullyRelayed = false
        configuration.turnPortPrunePolicy = PeerConnection.PortPrunePolicy.NO_PRUNE
        configuration.iceCandidatePoolSize = 0
        configuration.iceBackupCandidatePairPingInterval = -1
        configuration.iceConnectionReceivingTimeout = 1000
        configuration.audioJitterBufferFastAccelerate = false
        configuration.audioJitterBufferMaxPackets = 50
        configuration.maxIPv6Networks = 5
        // Candidates are gathered a single time, and with TCP candidates disabled only UDP
        // candidates are used.
        configuration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_ONCE
        configuration.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.ALL
        configuration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED
        configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.NEGOTIATE
        configuration.bundlePolicy = PeerConnection.BundlePolicy.MAXCOMPAT
        configuration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        // The observer is created first and passed in here, so connection events for this peer
        // connection reach that observer.
        val createdPC = factory.createPeerConnection(configuration, observer) ?: return null
        val media = Media(this, createdPC, observer)
        // The observer holds the media, pc, audio source and audio track. disableMedia and
        // enableNoiseSuppression read pc and audioTrack from here, so these fields must be set
        // before the media is stored.
        observer.media = media
        val audioSource = factory.createAudioSource(MediaConstraints())
        val audioTrack = factory.createAudioTrack("audio", audioSource)
        observer.pc = createdPC
        observer.audioSource = audioSource
        observer.audioTrack = audioTrack
        // With unified-plan semantics this adds a transceiver whose sender holds the track; mute,
        // unmute and teardown reach the track through pc.transceivers.
        createdPC.addTrack(audioTrack)
        return media
    }

    /**
     * Schedules a repeating task for the leg that reads its stats while it is connected and
     * forwards a summary to the delegate; success is reported as soon as the task is scheduled,
     * before any stats arrive.
     */
    override fun enableRtcStatsCollection(
        id: String,
        interval: Number,
        closure: (MediaClientError?) -> Unit,
    ) {
        // The shared timer is created on first use and reused for all later calls and legs.
        if (rtcStatsTimer == null) {
            rtcStatsTimer = StatsTimer(Timer(), null)
        }

        val media = activeConnections[id]
        if (media == null) {
            closure(MediaNotFound(id))
            return
        }

        rtcStatsTimer?.let { statsTimer ->
            lateinit var statsTask: FunctionTimerTask
            statsTask = FunctionTimerTask {
                val connectionState = media.pc.connectionState()
                when (connectionState) {
                    PeerConnection.PeerConnectionState.CONNECTED -> {
                        // getStats answers asynchronously, so the delegate is called later than
                        // this tick, from the stats callback.
                        media.pc.getStats { rtcStatsReport ->
                            val rtcStats = rtcStatsReport.statsMap

                            // Every total starts at zero, so a report that lacks one of the three
                            // stat types yields zeros for that group.
                            var inboundPacketsLost = 0
                            var inboundJitter = 0.0
                            var outboundPacketsLost = 0
                            var outboundJitter = 0.0
                            var roundTripTime = 0.0
                            var bytesReceived: BigInteger = BigInteger.valueOf(0)
                            var packetsReceived = 0L
                            var packetsSent = 0L
                            var bytesSent: BigInteger = BigInteger.valueOf(0)

                            // If several entries share a type, the last one visited overwrites the
                            // earlier values.
                            rtcStats.values.forEach {
                                when (it.type) {
                                    "remote-inbound-rtp" -> {
                                        outboundPacketsLost = it.members["packetsLost"] as Int
                                        outboundJitter = it.members["jitter"] as Double
                                        roundTripTime = it.members["roundTripTime"] as Double
                                    }

                                    "outbound-rtp" -> {
                                        packetsSent = it.members["packetsSent"] as Long
                                        bytesSent = it.members["bytesSent"] as BigInteger
                                    }

                                    "inbound-rtp" -> {
                                        packetsReceived = it.members["packetsReceived"] as Long
                                        inboundPacketsLost = it.members["packetsLost"] as Int
                                        bytesReceived = it.members["bytesReceived"] as BigInteger
                                        inboundJitter = it.members["jitter"] as Double
                                    }
                                }
                            }

                            // bytesReceived and bytesSent are narrowed from BigInteger with
                            // toLong, which keeps only the low 64 bits.
                            delegate?.onRtcStats(
                                id, com.solvidor.clientcore.core.reducers.call.RTCStats(
                                    packetsReceived,
                                    inboundPacketsLost,
                                    bytesReceived.toLong(),
                                    inboundJitter,
                                    packetsSent,
                                    bytesSent.toLong(),
                                    outboundPacketsLost,
                                    roundTripTime,
                                    outboundJitter
                                )
                            )
                        }
                    }

                    // NEW and CONNECTING skip this tick but keep the task scheduled, so reporting
                    // starts once the leg becomes CONNECTED.
                    PeerConnection.PeerConnectionState.CONNECTING -> {
                    }

                    PeerConnection.PeerConnectionState.NEW -> {
                    }

                    else -> {
                        // The connection is gone: stop collecting stats for it
                        statsTask.cancel()
                    }
                }
            }
            // The task is recorded on the StatsTimer and started with no delay, repeating every
            // interval milliseconds; a fractional interval such as 1000.7 is truncated by toLong
            // to 1000.
            statsTimer.task = statsTask
            statsTimer.timer.scheduleAtFixedRate(statsTask, 0L, interval.toLong())
        }
        closure(null)
    }

    /**
     * Reports the answer SDP as soon as creation succeeds, without waiting for setLocalDescription
     * to finish; a failure to set the local description is only logged.
     */
    private fun createAnswer(
        pc: PeerConnection,
        constraints: MediaConstraints,
        callback: (Exception?, String?) -> Unit,
    ) {
        pc.createAnswer(object : SdpObserver {
            override fun onCreateSuccess(description: SessionDescription?) {
                logger.d("createAnswer onCreateSuccess")

                if (description == null) {
                    logger.e("createAnswer SDP null")
                    callback(CreateAnswerError("SDP is null"), null)
                } else {
                    // The local description receives the unmodified SDP, while the caller receives
                    // the version rewritten by MediaUtils.modifiedSDP.
                    pc.setLocalDescription(this, description)

                    val sdp = MediaUtils.modifiedSDP(description.description)

                    callback(null, sdp)
                }
            }

            override fun onSetSuccess() {
                logger.d("createOffer onSetSuccess")
            }

            override fun onCreateFailure(error: String?) {
                logger.e("createOffer onCreateFailure")
                callback(CreateAnswerError(error), null)
            }

            override fun onSetFailure(error: String?) {
                logger.e("createOffer onSetFailure")
            }
        }, constraints)
    }

    /**
     * Same pattern as createAnswer: the local description is set with the raw offer, and the
     * rewritten SDP is handed to the callback immediately.
     */
    private fun createOffer(
        pc: PeerConnection,
        constraints: MediaConstraints,
        callback: (Exception?, String?) -> Unit,
    ) {
        pc.createOffer(
            object : SdpObserver {
                override fun onCreateSuccess(description: SessionDescription?) {
                    logger.d("createOffer onCreateSuccess")
                    if (description == null) {
                        logger.e("createOffer SDP null")
                        callback(CreateOfferError("SDP is null"), null)
                    } else {
                        pc.setLocalDescription(this, description)

                        val sdp = MediaUtils.modifiedSDP(description.description)

                        callback(null, sdp)
                    }
                }

                override fun onSetSuccess() {
                    logger.d("createOffer onSetSuccess")
                }

                override fun onCreateFailure(error: String?) {
                    logger.e("createOffer onCreateFailure")
                    callback(CreateOfferError(error), null)
                }

                override fun onSetFailure(error: String?) {
                    logger.e("createOffer onSetFailure")
                }
            }, constraints
        )
    }

    /**
     * Applies a remote offer; the closure is called only from onSetSuccess or onSetFailure, and
     * the create callbacks here only log.
     */
    private fun processOffer(
        id: String,
        connection: PeerConnection,
        sdp: String,
        closure: (MediaClientError?) -> Unit,
    ) {
        logger.d("processOffer() activeConnections: $activeConnections")
        val sessionDescription = SessionDescription(SessionDescription.Type.OFFER, sdp)
        connection.setRemoteDescription(object : SdpObserver {
            override fun onCreateSuccess(description: SessionDescription?) {
                logger.d("setRemoteDescription onCreateSuccess")
            }

            override fun onSetSuccess() {
                logger.d("setRemoteDescription onSetSuccess")
                closure(null)
            }

            override fun onCreateFailure(error: String?) {
                logger.e("setRemoteDescription onCreateFailure: $error")
            }

            override fun onSetFailure(error: String?) {
                logger.e("setRemoteDescription onSetFailure: $error")
                closure(ProcessOfferError(id, error))
            }
        }, sessionDescription)
    }

    /**
     * Completes an outbound negotiation by applying the remote answer to the stored leg; an
     * unknown id fails at once without touching any connection.
     */
    override fun processAnswer(id: String, sdp: String, closure: (MediaClientError?) -> Unit) {
        logger.d("processAnswer() activeConnections: $activeConnections")
        val media = activeConnections[id]
        if (media == null) {
            closure(MediaNotFound(id))
            return
        }

        val sessionDescription = SessionDescription(SessionDescription.Type.ANSWER, sdp)
        media.pc.setRemoteDescription(object : SdpObserver {
            override fun onCreateSuccess(description: SessionDescription?) {
                logger.d("setRemoteDescription onCreateSuccess")
            }

            override fun onSetSuccess() {
                logger.d("setRemoteDescription onSetSuccess")
                closure(null)
            }

            override fun onCreateFailure(error: String?) {
                logger.e("setRemoteDescription onCreateFailure: $error")
            }

            override fun onSetFailure(error: String?) {
                logger.e("setRemoteDescription onSetFailure: $error")
                closure(ProcessAnswerError(id, error))
            }
        }, sessionDescription)
    }

    /**
     * The leg is stored before negotiation starts, so it stays in activeConnections even when the
     * offer or answer fails, until disableMedia removes it.
     */
    override fun enableMediaInbound(
        rtcId: String,
        offerSDP: String,
        closure: (Exception?, String?) -> Unit,
    ) {
        val media = createMedia()
        if (media == null) {
            closure(CreateMediaError(), null)
        } else {
            media.legId = rtcId
            activeConnections[rtcId] = media
            logger.d("enableMediaInbound() media: $media activeConnections: $activeConnections")
            // The remote offer must be applied before createAnswer, so the answer is created only
            // inside the success branch of processOffer.
            processOffer(rtcId, media.pc, offerSDP) { error ->
                if (error != null) {
                    closure(error, null)
                } else {
                    createAnswer(media.pc, MediaConstraints()) { ex, s ->
                        closure(ex, s)
                    }
                }
            }
        }
    }

    /**
     * The closure receives an error, the offer SDP and a registration function; the leg becomes
     * visible to the id-based methods only after the caller invokes that function with the leg id.
     */
    override fun enableMediaOutbound(closure: (Exception?, String?, (String) -> Unit) -> Unit) {
        val media = createMedia()
        if (media == null) {
            // When no connection can be created, the registration function passed is a no-op.
            closure(CreateMediaError(), null) {}
        } else {
            logger.d("enableMediaOutbound() media: $media activeConnections: $activeConnections")

            createOffer(media.pc, MediaConstraints()) { err, s ->
                logger.d(
                    "createOfferCallback() media: $media activeConnections: ${
                        activeConnections.toString()
                    }"
                )
                // On an offer error the connection is closed and its sender tracks disposed, yet
                // the closure is still called with the registration function.
                if (err != null) {
                    media.pc.close()
                    media.pc.transceivers?.forEach { t -> t.sender.track()?.run { dispose() } }
                }
                closure(err, s) {
                    logger.d("enableMediaOutbound_closure legId: $it media: $media activeConnections: $activeConnections")
                    // The leg id is set on the media before it is stored, so the map key and
                    // media.legId match.
                    media.legId = it
                    activeConnections[it] = media
                    logger.d("enableMediaOutbound_closure1 legId: $it media: $media activeConnections: $activeConnections")
                }
            }
        }
    }

    /**
     * An unknown id is not an error here: nothing is removed and the closure receives null.
     */
    override fun disableMedia(id: String, closure: (MediaClientError?) -> Unit) {
        logger.d("disableMedia() activeConnections: $activeConnections")
        var error: MediaClientError? = null
        // The entry is removed before cleanup, so it is gone even when PeerConnectionNotFound is
        // reported.
        activeConnections.remove(id)?.let {
            val pc = it.observer.pc
            if (null == pc) {
                error = PeerConnectionNotFound(id)
            } else {
                // The connection is closed before its sender tracks and receivers are disposed; its
                // noise suppressor, the connection itself and its audio source are released last.
                pc.close()
                pc.transceivers?.forEach { t ->
                    t.sender.track()?.run { dispose() }
                }
                pc.receivers?.forEach { t ->
                    t.dispose()
                }
                // A noise-suppression processor that is still enabled is turned off before the
                // connection is disposed.
                it.internalAudioProcessor?.let { ap -> MediaUtils.disableInsertableStream(ap) }
                pc.dispose()
                it.observer.audioSource?.dispose()
            }
        }

        closure(error)
    }

    /**
     * Disables every sender track of the leg; it stops at the first transceiver without a track
     * and reports TrackNotFound, leaving the tracks already visited disabled.
     */
    override fun mute(id: String, closure: (MediaClientError?) -> Unit) {
        logger.d("mute() activeConnections: $activeConnections")
        var error: MediaClientError? = null
        activeConnections[id]?.run {
            val transceivers = pc.transceivers
            for (transceiver in transceivers) {
                val track: MediaStreamTrack? = transceiver.sender.track()
                if (track == null) {
                    error = TrackNotFound(id)
                    break
                } else {
                    track.setEnabled(false)
                }
            }
        } ?: run {
            error = MediaNotFound(id)
        }
        closure(error)
    }

    /**
     * Mirrors mute, enabling each sender track; the error is built inside the run block, and
     * MediaNotFound is reported only when the id is absent.
     */
    override fun unmute(id: String, closure: (MediaClientError?) -> Unit) {
        logger.d("unmute() activeConnections: $activeConnections")
        activeConnections[id]?.run {
            var error: MediaClientError? = null
            val transceivers = pc.transceivers
            for (transceiver in transceivers) {
                val track = transceiver.sender.track()
                if (track == null) {
                    error = TrackNotFound(id)
                    break
                } else {
                    track.setEnabled(true)
                }
            }
            closure(error)
        } ?: closure(MediaNotFound(id))
    }

    /**
     * Checks run in order: missing leg, missing connection, missing audio track, processor already
     * present; only when all pass is a native processor created and enabled.
     */
    override fun enableNoiseSuppression(
        id: String,
        closure: (MediaClientError?) -> Unit,
    ) {
        logger.d("enableNoiseSuppression() activeConnections: $activeConnections")
        var error: MediaClientError?
        activeConnections[id].let { mediaToNoiseSuppress ->
            error = if (null == mediaToNoiseSuppress) {
                MediaNotFound(id)
            } else {
                val peerConnection = mediaToNoiseSuppress.observer.pc
                val audioTrack = mediaToNoiseSuppress.observer.audioTrack
                when {
                    null == peerConnection -> {
                        PeerConnectionNotFound(id)
                    }

                    null == audioTrack -> {
                        TrackNotFound(id)
                    }

                    null != mediaToNoiseSuppress.internalAudioProcessor -> {
                        NoiseSuppressionAlreadyEnabled()
                    }

                    else -> {
                        // Receives the native connection and native track handles and returns a
                        // handle as a Long.
                        val internalAudioProcessor: Long = MediaUtils.createAudioProcessorInternal(
                            id,
                            peerConnection.nativePeerConnection,
                            audioTrack.nativeAudioTrack,
                            logger,
                            delegate
                        )
                        MediaUtils.enableInsertableStream(internalAudioProcessor)
                        // Storing the handle is what makes a second call report
                        // NoiseSuppressionAlreadyEnabled and lets disableMedia and
                        // disableNoiseSuppression release it.
                        mediaToNoiseSuppress.internalAudioProcessor = internalAudioProcessor
                        null
                    }
                }
            }
        }
        closure(error)
    }

    /**
     * Releases the leg's noise-suppression processor and clears its handle so it can be enabled
     * again.
     */
    override fun disableNoiseSuppression(id: String, closure: (MediaClientError?) -> Unit) {
        logger.d("disableNoiseSuppression() activeConnections: $activeConnections")
        activeConnections[id]?.let {
            // handled is the Unit result of closure(null) when a processor exists and null
            // otherwise, so the elvis below reports NoiseSuppressionAlreadyDisabled only when
            // there was nothing to disable.
            val handled = it.internalAudioProcessor?.let { internalAudioProcessor ->
                MediaUtils.disableInsertableStream(internalAudioProcessor)
                it.internalAudioProcessor = null
                closure(null)
            }
            handled?.let {}
                ?: closure(NoiseSuppressionAlreadyDisabled())
        } ?: closure(MediaNotFound(id))
    }

    /**
     * Returns Unknown when the id is not stored or when the connection reports no state; otherwise
     * the native state is converted by coreConnectionState.
     */
    override fun getMediaConnectionState(id: String): MediaConnectionState {
        activeConnections[id]?.let {
            it.pc.connectionState()?.let { connectionState ->
                connectionState.coreConnectionState().let { state -> return state }
            }
        }
        return MediaConnectionState.Unknown
    }
}
