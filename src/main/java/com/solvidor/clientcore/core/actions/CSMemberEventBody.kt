/*
 * Deserializes a member event body using wire field names, then maps it to the MemberEvent.Body
 * model.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.MemberEvent
import com.solvidor.clientcore.core.conversation.Channel
import kotlinx.serialization.Serializable

@Serializable
internal data class CSMemberEventBody(
    val user: GetUser,
    val member_id: String,
    val channel: Channel,
) {
    /**
     * Converts user and channel through their own mappers and copies member_id into memberId.
     */
    internal fun toMemberEventBody() =
        MemberEvent.Body(
            user = user.toUser(),
            memberId = member_id,
            channel = channel.toChannel(),
        )
}
