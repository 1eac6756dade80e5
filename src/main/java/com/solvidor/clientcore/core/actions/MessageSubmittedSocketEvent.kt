/*
 * Holds a message-submitted event read from the socket and turns it into the app's
 * MessageSubmittedEvent, keeping only the body's event id.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.EventStateBody
import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MessageSubmittedEvent
import kotlinx.serialization.Serializable

/**
 * The null defaults let the incoming JSON leave out from and _embedded.
 */
@Serializable
internal data class MessageSubmittedSocketEvent(
    override val body: CSEventStateBody,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String,
    val _embedded: Embedded? = null,
    override val type: String
): SocketConversationEvent {

    /**
     * The sender is built from _embedded; the plain from string is not passed on.
     */
    override fun toConversationEvent(): ConversationEvent = MessageSubmittedEvent(
        id,
        timestamp,
        cid,
        From(_embedded),
        EventStateBody(body.eventId)
    )
}
