/*
 * Groups one peer connection with the WebRTC client, the observer that receives its events, an
 * optional leg id and an optional audio processor value.
 */
package com.solvidor.voice.internal

import com.solvidor.webrtc.PeerConnection

internal class Media (
    internal val client: WebRTCClient,
    val pc: PeerConnection,
    val observer: MediaObserver,
    var legId: String? = null,
    internal var internalAudioProcessor: Long? = null,
)
