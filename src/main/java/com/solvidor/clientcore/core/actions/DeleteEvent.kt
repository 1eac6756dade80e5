/*
 * Serializable socket payload for a deleted conversation event, converted into the shared
 * ConversationEvent model; the id of the event that was deleted travels inside body as eventId.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.EventDeleteConversationEvent
import com.solvidor.clientcore.core.api.models.EventStateBody
import com.solvidor.clientcore.core.api.models.From
import kotlinx.serialization.Serializable

@Serializable
internal data class DeleteEvent(
    override val body: CSEventStateBody,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketConversationEvent {

    /**
     * Only this payload's own id, timestamp, cid, _embedded and body.eventId are passed on; from
     * and type are dropped.
     */
    override fun toConversationEvent(): ConversationEvent = EventDeleteConversationEvent(
        id, timestamp, cid, From(_embedded), EventStateBody(body.eventId)
    )
}
