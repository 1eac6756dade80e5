package com.solvidor.clientcore.core.reducers.call

import com.solvidor.clientcore.core.conversation.ChannelEndpoint
import com.solvidor.clientcore.utils.StateTransition

/**
 * A call offered to this device: leg [id] of conversation [conversationId], where this user is member
 * [memberId]; [offer] is the caller's SDP.
 */
internal class Invite(
    val from: ChannelEndpoint,
    val id: String,
    val memberId: String,
    val conversationId: String,
    val offer: String?,
    val isSocketInvite: Boolean = false,
) {
    var memberState: StateTransition<CoreMemberState> = StateTransition.Resolved(CoreMemberState.None)

    /** The caller hung up (or the invite was found ended). */
    var hangupReceived: Boolean = false

    /** The SIP code the hangup came with. */
    var FS_SIP_Code: Int? = null

    override fun toString(): String =
        "Invite(id=$id, conversationId=$conversationId, memberId=$memberId, memberState=$memberState, " +
            "hangupReceived=$hangupReceived, isSocketInvite=$isSocketInvite)"
}
