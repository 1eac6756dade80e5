package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * audio:mute:off - leg [RtcIdBody.rtc_id] was unmuted.
 */
@Serializable
data class AudioMuteOffEvent(
    override val body: RtcIdBody,
    override val id: Int? = null,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String? = null,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketEvent
