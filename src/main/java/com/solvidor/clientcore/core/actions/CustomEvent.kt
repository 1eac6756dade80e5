/*
 * Decodes the raw JSON text of an unrecognized socket event into a serializable record, then maps
 * it onto the CustomConversationEvent model used by conversation consumers.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.CustomConversationEvent
import com.solvidor.clientcore.core.api.models.From
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

@Serializable
internal data class CustomEvent constructor(
    override val body: JsonObject,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketConversationEvent {
    /**
     * The JSON body is re-serialized to a string, and the sender comes from the optional _embedded
     * data, not from the from field.
     */
    override fun toConversationEvent(): ConversationEvent =
        CustomConversationEvent(
            id = id,
            timestamp = timestamp,
            conversationId = cid,
            from = From(_embedded),
            body = body.toString(),
            type = type
        )

    companion object {
        // Errors from the Json decoder reach the caller, and no fallback value is returned.
        fun parse(event: UnknownSocketEvent, decoder: Json): CustomEvent =
            decoder.decodeFromString(event.event)
    }
}
