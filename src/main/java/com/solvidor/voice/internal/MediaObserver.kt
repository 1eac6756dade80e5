/*
 * Receives peer connection callbacks and logs each one at debug level. Each log line is labelled
 * with the media's leg id, or "Local PC" when no media or leg id is set yet. Only connection state
 * changes go further: they are converted to core states and passed to the client's delegate along
 * with the leg id. The media and the other fields are mutable and default to null. A Media takes
 * its observer in its constructor, so the observer must exist first, and its media field can only
 * be linked afterwards.
 */
package com.solvidor.voice.internal

import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState
import com.solvidor.webrtc.AudioSource
import com.solvidor.webrtc.AudioTrack
import com.solvidor.webrtc.CandidatePairChangeEvent
import com.solvidor.webrtc.DataChannel
import com.solvidor.webrtc.IceCandidate
import com.solvidor.webrtc.IceCandidateErrorEvent
import com.solvidor.webrtc.MediaStream
import com.solvidor.webrtc.PeerConnection
import com.solvidor.webrtc.RtpReceiver
import com.solvidor.webrtc.RtpTransceiver

internal class MediaObserver(
    private val logger: TopicLoggerAdapter,
    var media: Media? = null,
    var pc: PeerConnection? = null,
    var audioSource: AudioSource? = null,
    var audioTrack: AudioTrack? = null,
) : PeerConnection.Observer {
    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        logger.d("${media?.legId ?: "Local PC"} onIceConnectionReceivingChange $receiving media: $media")
    }
    override fun onAddStream(stream: MediaStream?) {
        logger.d("${media?.legId ?: "Local PC"} onAddStream $stream media: $media")
    }
    override fun onAddTrack(receiver: RtpReceiver?, streams: Array<out MediaStream>?) {
        logger.d("${media?.legId ?: "Local PC"} onAddTrack $receiver $streams media: $media")
    }
    override fun onConnectionChange(state: PeerConnection.PeerConnectionState?) {
        logger.d("${media?.legId ?: "Local PC"} onConnectionChange $state media: $media")
        // Forwarding needs media, leg id and delegate to all be non-null, otherwise the change is
        // only logged. A null state is sent as Unknown instead of being dropped, e.g. leg "A"
        // reaching CONNECTED sends ("A", Connected), while ("A", null) sends ("A", Unknown).
        media?.legId?.let { media?.client?.delegate?.onConnectionChange(it, state?.coreConnectionState() ?: MediaConnectionState.Unknown) }
    }
    override fun onDataChannel(channel: DataChannel?) {
        logger.d("${media?.legId ?: "Local PC"} onDataChannel $channel media: $media")
    }
    override fun onIceCandidate(candidate: IceCandidate?) {
        // Candidates are only logged; this class does nothing else with them.
        logger.d("${media?.legId ?: "Local PC"} onIceCandidate $candidate media: $media")
    }
    override fun onIceCandidateError(event: IceCandidateErrorEvent?) {
        logger.d("${media?.legId ?: "Local PC"} onIceCandidateError $event media: $media")
    }
    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {
        logger.d("${media?.legId ?: "Local PC"} onIceCandidatesRemoved $candidates media: $media")
    }
    override fun onIceConnectionChange(state: PeerConnection.IceConnectionState?) {
        logger.d("${media?.legId ?: "Local PC"} onIceConnectionChange $state media: $media")
    }
    override fun onIceGatheringChange(state: PeerConnection.IceGatheringState?) {
        logger.d("${media?.legId ?: "Local PC"} onIceGatheringChange $state media: $media")
    }
    override fun onRemoveStream(stream: MediaStream?) {
        logger.d("${media?.legId ?: "Local PC"} onRemoveStream $stream media: $media")
    }
    override fun onRemoveTrack(receiver: RtpReceiver?) {
        logger.d("${media?.legId ?: "Local PC"} onRemoveTrack $receiver media: $media")
    }
    override fun onRenegotiationNeeded() {
        // Renegotiation is only logged; no new offer is started from here.
        logger.d("${media?.legId ?: "Local PC"} onRenegotiationNeeded media: $media")
    }
    override fun onSelectedCandidatePairChanged(event: CandidatePairChangeEvent?) {
        logger.d("${media?.legId ?: "Local PC"} onSelectedCandidatePairChanged $event media: $media")
    }
    override fun onSignalingChange(state: PeerConnection.SignalingState?) {
        logger.d("${media?.legId ?: "Local PC"} onSignalingChange $state media: $media")
    }
    override fun onStandardizedIceConnectionChange(state: PeerConnection.IceConnectionState?) {
        logger.d("${media?.legId ?: "Local PC"} onStandardizedIceConnectionChange $state media: $media")
    }
    override fun onTrack(transceiver: RtpTransceiver?) {
        logger.d("${media?.legId ?: "Local PC"} onTrack $transceiver media: $media")
    }
}
