/*
 * Decodes an ephemeral socket conversation event from JSON and converts it into the API's
 * EphemeralConversationEvent model.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.EphemeralConversationEvent
import com.solvidor.clientcore.core.api.models.From
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
internal data class EphemeralEvent(
    override val body: JsonObject,
    override val id: Int? = null,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String,
    val _embedded: Embedded? = null,
    override val type: String,
) : SocketConversationEvent {
    /**
     * Sender details come from _embedded, not the from field, and the JSON body is re-serialized
     * into the content string; id and type are dropped.
     */
    override fun toConversationEvent(): ConversationEvent = EphemeralConversationEvent(
        timestamp = timestamp,
        conversationId = cid,
        from = From(_embedded),
        content = body.toString()
    )
}
