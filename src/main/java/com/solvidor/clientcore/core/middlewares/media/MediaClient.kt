package com.solvidor.clientcore.core.middlewares.media

import com.solvidor.clientcore.core.api.errors.MediaClientError

interface MediaClient {
    /**
     * completion returns a local SDP and an applyAnswer callback; pass the remote answer SDP to
     * that callback to complete the negotiation.
     */
    fun enableMediaOutbound(completion: (
        error: Exception?,
        sdp: String,
        applyAnswer: (String) -> Unit
    ) -> Unit
    )
    /**
     * Here the remote SDP is passed in, and the answer comes back through onComplete.
     */
    fun enableMediaInbound(connectionId: String, sdp: String, onComplete: (error: Exception?, answer: String) -> Unit)
    fun processAnswer(connectionId: String, sdp: String, onError: (error: MediaClientError?) -> Unit)
    fun mute(connectionId: String, onError: (error: MediaClientError?) -> Unit)
    fun unmute(connectionId: String, onError: (error: MediaClientError?) -> Unit)
    fun enableNoiseSuppression(connectionId: String, onError: (error: MediaClientError?) -> Unit)
    fun disableNoiseSuppression(connectionId: String, onError: (error: MediaClientError?) -> Unit)
    fun disableMedia(connectionId: String, onError: (error: MediaClientError?) -> Unit)
    fun getMediaConnectionState(id: String): MediaConnectionState?
    fun enableRtcStatsCollection(connectionId: String, interval: Number, onError: (error: MediaClientError?) -> Unit)

    var delegate: MediaClientDelegate?
}
