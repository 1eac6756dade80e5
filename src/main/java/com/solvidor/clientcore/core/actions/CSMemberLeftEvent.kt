/*
 * Holds a member-left event as it is decoded from JSON and turns it into the persistent
 * conversation event the rest of the client uses.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MemberLeftConversationEvent
import com.solvidor.clientcore.core.api.models.PersistentConversationEvent
import kotlinx.serialization.Serializable

/**
 * A member has left the conversation.
 */
@Serializable
internal data class CSMemberLeftEvent(
    override val id: Int,
    override val type: String,
    override val timestamp: String,
    override val from: String? = null,
    override var conversation_id: String? = null,
    override val _embedded: Embedded? = null,
    val body: CSMemberEventBody,
): CSConversationEvent {

    /**
     * The conversationId argument is used instead of the stored conversation_id, the sender comes
     * from _embedded, and type and from are not carried over.
     */
    override fun toConversationEvent(conversationId: String): PersistentConversationEvent = MemberLeftConversationEvent(
        id = id,
        timestamp = timestamp,
        conversationId = conversationId,
        from = From(_embedded),
        body = body.toMemberEventBody(),
    )
}
