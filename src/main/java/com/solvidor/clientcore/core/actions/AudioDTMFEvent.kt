package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * audio:dtmf - digits were sent on a leg.
 */
@Serializable
internal data class AudioDTMFEvent(
    override val body: AudioDTMFBody,
    override val id: Int? = null,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String? = null,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketEvent
