/*
 * Decodes one member:invited entry of a conversation's event list and turns it into the model's
 * MemberInvitedConversationEvent.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MemberInvitedConversationEvent
import com.solvidor.clientcore.core.api.models.PersistentConversationEvent
import kotlinx.serialization.Serializable

/**
 * A member:invited event as the conversation events page lists it.
 */
@Serializable
internal data class CSMemberInvitedEvent(
    override val id: Int,
    override val type: String,
    override val timestamp: String,
    override val from: String? = null,
    override var conversation_id: String? = null,
    override val _embedded: Embedded? = null,
    val body: CSMemberEventBody,
) : CSConversationEvent {
    /**
     * The conversation id comes from the argument, not from conversation_id, which may be null in
     * a list entry. The sender is built from _embedded, not from the from field.
     */
    override fun toConversationEvent(conversationId: String): PersistentConversationEvent = MemberInvitedConversationEvent(
        id = id,
        timestamp = timestamp,
        conversationId = conversationId,
        from = From(_embedded),
        body = body.toMemberEventBody(),
    )
}
