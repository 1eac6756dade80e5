/*
 * Socket event carrying a MemberInvited body; unlike cid and from, conversation_id has no default,
 * so it must be present.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class PushMemberInvitedEvent(
    override val body: MemberInvited,
    override val id: Int,
    override val cid: String? = null,
    override val from: String? = null,
    val conversation_id: String,
    override val type: String
): SocketEvent
