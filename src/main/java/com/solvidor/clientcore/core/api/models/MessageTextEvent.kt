/*
 * Holds a text message event with sender, conversation, numeric id, optional memberStatus map, and
 * the text in its body.
 */
package com.solvidor.clientcore.core.api.models

/**
 * A text message.
 */
data class MessageTextEvent internal constructor(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body,
    override val memberStatus: Map<String, EventState>? = null
) : MessageEvent {
    data class Body(val text: String, val deletedAt: String? = null)
}
