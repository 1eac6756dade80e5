/*
 * Decodes a message-seen socket payload and converts it to the domain MessageSeenEvent through
 * toConversationEvent, keeping only the event id from the state body.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.EventStateBody
import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MessageSeenEvent
import kotlinx.serialization.Serializable

@Serializable
internal data class MessageSeenSocketEvent(
    override val body: CSEventStateBody,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String,
    val _embedded: Embedded? = null,
    override val type: String,
) : SocketConversationEvent {
    /**
     * The sender comes from _embedded rather than the from string, and type is not carried over.
     */
    override fun toConversationEvent(): ConversationEvent = MessageSeenEvent(
        id,
        timestamp,
        cid,
        From(_embedded),
        EventStateBody(body.eventId)
    )
}
