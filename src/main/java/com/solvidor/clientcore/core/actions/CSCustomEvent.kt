package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.CustomConversationEvent
import com.solvidor.clientcore.core.api.models.From
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Internal data class to represent a custom conversation event.
 */
@Serializable
internal data class CSCustomEvent(
    override val id: Int,
    override val type: String,
    override val timestamp: String,
    override val from: String? = null,
    override var conversation_id: String? = null,
    override val _embedded: Embedded? = null,
    val body: JsonObject
) : CSConversationEvent {
    /**
     * Converts this instance to a [CustomConversationEvent].
     */
    override fun toConversationEvent(conversationId: String) =
        CustomConversationEvent(id, timestamp, conversationId, From(_embedded), body.toString(), type)
}
