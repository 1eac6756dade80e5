/*
 * Decodes one member:joined entry of a conversation's event list and turns it into the model's
 * MemberJoinedConversationEvent.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MemberJoinedConversationEvent
import com.solvidor.clientcore.core.api.models.PersistentConversationEvent
import kotlinx.serialization.Serializable

/**
 * A member:joined event as the conversation events page lists it.
 */
@Serializable
internal data class CSMemberJoinedEvent(
    override val id: Int,
    override val type: String,
    override val timestamp: String,
    override val from: String? = null,
    override var conversation_id: String? = null,
    override val _embedded: Embedded? = null,
    val body: CSMemberEventBody,
) : CSConversationEvent {
    /**
     * The caller's conversationId is used in place of the nullable conversation_id field, and From
     * is built from _embedded, not from the plain from string.
     */
    override fun toConversationEvent(conversationId: String): PersistentConversationEvent = MemberJoinedConversationEvent(
        id = id,
        timestamp = timestamp,
        conversationId = conversationId,
        from = From(_embedded),
        body = body.toMemberEventBody(),
    )
}
