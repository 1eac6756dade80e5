package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * audio:mute:on - leg [RtcIdBody.rtc_id] was muted.
 */
@Serializable
data class AudioMuteOnEvent(
    override val body: RtcIdBody,
    override val id: Int? = null,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String? = null,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketEvent
