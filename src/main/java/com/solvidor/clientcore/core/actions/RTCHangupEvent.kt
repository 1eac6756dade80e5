package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * rtc:hangup - a leg of the conversation ended.
 */
@Serializable
data class RTCHangupEvent(
    override val body: RTCHangup,
    override val id: Int? = null,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String? = null,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketEvent
