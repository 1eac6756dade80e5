/*
 * Holds a vCard message event with sender, conversation, numeric id, an optional memberStatus map,
 * and the card link in its body.
 */
package com.solvidor.clientcore.core.api.models

/**
 * A vCard message: the card is at [Body.vCardUrl].
 */
data class MessageVCardEvent internal constructor(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body,
    override val memberStatus: Map<String, EventState>? = null
) : MessageEvent {
    data class Body(val vCardUrl: String, val deletedAt: String? = null)
}
