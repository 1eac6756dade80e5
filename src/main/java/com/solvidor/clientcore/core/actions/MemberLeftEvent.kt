/*
 * Reads a member-left socket message and maps it to the client's conversation event model. The
 * wrapped MemberLeftBody supplies the user, member id and channel, and cid becomes the
 * conversation id.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MemberEvent
import com.solvidor.clientcore.core.api.models.MemberLeftConversationEvent
import kotlinx.serialization.Serializable

@Serializable
internal data class MemberLeftEvent(
    override val body: MemberLeftBody,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String,
    val application_id: String? = null,
    val _embedded: Embedded? = null,
    override val type: String,
) : SocketConversationEvent {

    /**
     * The sender is built from _embedded, which may be null, rather than from the from string.
     * Only user, member id and channel are carried over from the body.
     */
    override fun toConversationEvent(): ConversationEvent = MemberLeftConversationEvent(
        id = id,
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
