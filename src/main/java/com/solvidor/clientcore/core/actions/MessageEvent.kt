/*
 * Decodes a message socket event and hands it to conversation listeners by rebuilding it as a
 * CSMessageEvent and converting that for the event's conversation.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import kotlinx.serialization.Serializable

/**
 * message - a message was posted to a conversation.
 */
@Serializable
internal data class MessageEvent(
    override val body: CSMessageEvent.Body,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String,
    val _embedded: Embedded? = null,
    val state: CSEventState? = null,
    override val type: String
) : SocketConversationEvent {
    /**
     * Arguments are positional, so their order must match CSMessageEvent's constructor; cid also
     * goes in as the target conversation.
     */
    override fun toConversationEvent(): ConversationEvent =
        CSMessageEvent(id, type, timestamp, from, cid, _embedded, body, state).toConversationEvent(cid)
}
