/*
 * Maps each WebRTC peer connection state one to one onto the core media connection state that the
 * observer reports to the client delegate.
 */
@file:JvmName("MediaKt")

package com.solvidor.voice.internal

import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState
import com.solvidor.webrtc.PeerConnection

/**
 * The when is exhaustive over the six enum values, so a new WebRTC state fails to compile here; a
 * null state never reaches this function because the caller reports it as Unknown.
 */
internal fun PeerConnection.PeerConnectionState.coreConnectionState(): MediaConnectionState =
    when (this) {
        PeerConnection.PeerConnectionState.NEW -> MediaConnectionState.New
        PeerConnection.PeerConnectionState.CONNECTING -> MediaConnectionState.Connecting
        PeerConnection.PeerConnectionState.CONNECTED -> MediaConnectionState.Connected
        PeerConnection.PeerConnectionState.DISCONNECTED -> MediaConnectionState.Disconnected
        PeerConnection.PeerConnectionState.FAILED -> MediaConnectionState.Failed
        PeerConnection.PeerConnectionState.CLOSED -> MediaConnectionState.Closed
    }
