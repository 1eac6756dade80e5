package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * rtc:answer - the remote side answered the offer of a leg.
 */
@Serializable
data class RTCAnswerEvent(
    override val body: RTCAnswer,
    override val id: Int? = null,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String? = null,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketEvent
