/*
 * Maps a deserialized socket message about a member joining a conversation to the client-facing
 * MemberJoinedConversationEvent, with cid becoming the conversation id.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MemberEvent
import com.solvidor.clientcore.core.api.models.MemberJoinedConversationEvent
import kotlinx.serialization.Serializable

/**
 * Decoding needs body, id, cid, timestamp and type; the other fields fall back to null when
 * absent.
 */
@Serializable
internal data class MemberJoinedEvent(
    override val body: MemberJoined,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    val _embedded: Embedded? = null,
    val timestamp: String,
    val application_id: String? = null,
    override val type: String
): SocketConversationEvent {
    /**
     * Only _embedded, which may be null, feeds From; the raw from string and application_id are
     * not carried into the result.
     */
    override fun toConversationEvent(): ConversationEvent {
        return MemberJoinedConversationEvent(
            id    = id,
            timestamp = timestamp,
            conversationId = cid,
            from = From(_embedded),
            body = MemberEvent.Body(
                user = body.user.toUser(),
                memberId = body.member_id,
                channel = body.channel.toChannel()
            )
        )
    }
}
