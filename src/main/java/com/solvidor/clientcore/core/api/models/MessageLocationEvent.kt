/*
 * Holds a location message event whose body wraps a Location, plus sender, conversation, numeric
 * id and optional memberStatus map.
 */
package com.solvidor.clientcore.core.api.models

/**
 * A location message.
 */
data class MessageLocationEvent internal constructor(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body,
    override val memberStatus: Map<String, EventState>? = null
) : MessageEvent {
    data class Body(val location: Location, val deletedAt: String? = null)

    /**
     * Coordinates are strings rather than numbers, so callers parse them before any arithmetic;
     * name and address are optional.
     */
    data class Location(
        val longitude: String,
        val latitude: String,
        val name: String? = null,
        val address: String? = null
    )
}
