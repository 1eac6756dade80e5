/*
 * Common shape of decoded conversation events, whose concrete class CSConversationEventsSerializer
 * picks from the JSON type field.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.PersistentConversationEvent
import kotlinx.serialization.Serializable

@Serializable(with = CSConversationEventsSerializer::class)
interface CSConversationEvent {

    /**
     * The only mutable field, so an event's conversation can be set after decoding.
     */
    var conversation_id: String?
    val from: String?
    val id: Int
    val timestamp: String
    val type: String
    val _embedded: Embedded?
    fun toConversationEvent(conversationId: String): PersistentConversationEvent
}
