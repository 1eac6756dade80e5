package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.EventStateBody
import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MessageDeliveredEvent
import kotlinx.serialization.Serializable

/**
 * Represents the event payload received upon the delivery of a specific message.
 *
 * @property body Contains the unique identifier of the message that was delivered.
 * @property id Socket event ID.
 * @property cid Unique identifier of the conversation.
 * @property from ID of the user sending the event.
 * @property timestamp Event timestamp.
 * @property _embedded Optional embedded information about the user who triggered the event.
 */
@Serializable
internal data class MessageDeliveredSocketEvent(
    override val body: CSEventStateBody,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketConversationEvent {
    /**
     * Maps the socket payload to the public event. The sender is built only from `_embedded`,
     * which may be null, not from the raw `from` string. `type` is dropped, and the body keeps
     * just the delivered message's `eventId`.
     */
    override fun toConversationEvent(): ConversationEvent = MessageDeliveredEvent(
        id = id,
        timestamp = timestamp,
        conversationId = cid,
        from = From.invoke(_embedded),
        body = EventStateBody(body.eventId)
    )
}
