package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * audio:say:done - speaking has finished.
 */
@Serializable
data class AudioSayDoneEvent(
    override val body: JsonObject,
    override val id: Int? = null,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String? = null,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketEvent
