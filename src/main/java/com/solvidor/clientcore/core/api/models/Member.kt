/*
 * Public member model, built directly or from a GetMember response.
 */
package com.solvidor.clientcore.core.api.models

import com.solvidor.clientcore.core.actions.GetMember

/**
 * A member of a conversation.
 */
data class Member(
    val id: String,
    val state: MemberState,
    val user: User? = null,
    val channel: MemberChannel? = null,
    val timestamp: MemberTimestamp? = null,
) {
    /**
     * The user comes from the embedded data and is null when nothing is embedded; state, channel
     * and timestamp pass through unchanged.
     */
    internal constructor(member: GetMember) : this(
        id = member.id,
        state = member.state,
        user = member._embedded?.user?.toUser(),
        channel = member.channel,
        timestamp = member.timestamp,
    )
}
