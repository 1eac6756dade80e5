/*
 * Holds an image message event with its sender, conversation and numeric id, an optional
 * memberStatus map of event states, and a body with the image link.
 */
package com.solvidor.clientcore.core.api.models

/**
 * An image message: the image is at [Body.imageUrl].
 */
data class MessageImageEvent internal constructor(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body,
    override val memberStatus: Map<String, EventState>? = null
) : MessageEvent {
    data class Body(val imageUrl: String, val deletedAt: String? = null)
}
