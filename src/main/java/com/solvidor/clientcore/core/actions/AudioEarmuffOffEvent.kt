package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * audio:earmuff:off - leg [RtcIdBody.rtc_id] was unearmuffed.
 */
@Serializable
data class AudioEarmuffOffEvent(
    override val body: RtcIdBody,
    override val id: Int? = null,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String? = null,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketEvent
