package com.solvidor.clientcore.core.middlewares.media

interface MediaClient {
    /**
     * closure returns a local SDP offer and a callback; pass the leg id the server gives the offer to
     * that callback so the media is kept under it.
     */
    fun enableMediaOutbound(closure: MediaClientOfferClosure)
    /**
     * Here the remote SDP offer is passed in, and the answer comes back through closure.
     */
    fun enableMediaInbound(rtcId: String, offerSDP: String, closure: MediaClientAnswerClosure)
    fun processAnswer(id: String, sdp: String, closure: MediaClientStatusClosure)
    fun mute(id: String, closure: MediaClientStatusClosure)
    fun unmute(id: String, closure: MediaClientStatusClosure)
    fun enableNoiseSuppression(id: String, closure: MediaClientStatusClosure)
    fun disableNoiseSuppression(id: String, closure: MediaClientStatusClosure)
    fun disableMedia(id: String, closure: MediaClientStatusClosure)
    fun getMediaConnectionState(id: String): MediaConnectionState
    fun enableRtcStatsCollection(id: String, interval: Number, closure: MediaClientStatusClosure)

    var delegate: MediaClientDelegate?
}
