/*
 * Routes each call-related action to the matching InviteState.update overload and picks the invite
 * key from the action itself. Socket events give their channel id, and requests and conversation
 * fetches give the entity id in the action's meta. Reconcile and cleanup give their callId, and an
 * error report gives the entity id of the action that failed.
 */
package com.solvidor.clientcore.core.reducers.call

import com.solvidor.clientcore.core.actions.*
import com.solvidor.clientcore.core.api.InviteCleanup
import com.solvidor.clientcore.core.api.InviteReconcile
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Reducer

/**
 * Keeps the calls offered to this device ([InviteState]), keyed by the leg id of the invite's channel.
 */
internal class InviteReducer(
    parentLogger: TopicLoggerAdapter?,
    override var state: InviteState = InviteState()
) : Reducer<InviteState>(parentLogger) {
    override fun copyState(): InviteState = state.copy()

    /**
     * An action whose key is missing (a channel without an id, or no entity id) returns null, just
     * as an unhandled body does, so state.update only runs once a key is in hand.
     */
    override fun reduce(action: Action<*>, state: InviteState): InviteState? {
        // Read once because requests and GetConversation key the invite by the id in the action's
        // meta rather than in their body; join and kick requests also pass the action's uuid.
        val entityId = action.meta.entityId
        return when (val body = action.body) {
            is SessionSuccessEvent -> state.update(body)
            is MemberInvitedEvent -> body.body.channel.id?.let { state.update(body, it) }
            is PushMemberInvitedEvent -> body.body.channel.id?.let { state.update(body, it) }
            is MemberJoinedEvent -> body.body.channel.id?.let { state.update(body, it) }
            is MemberLeftEvent -> body.body.channel.id?.let { state.update(body, it) }
            is RTCHangupEvent -> body.body.channel.id?.let { state.update(body, it) }
            is MemberJoinRequest -> entityId?.let { state.update(body, it, action.meta.uuid) }
            is MemberKickRequest -> entityId?.let { state.update(body, it, action.meta.uuid) }
            is InviteReconcile -> state.update(body, body.callId)
            is InviteCleanup -> state.update(body, body.callId)
            is GetConversation -> entityId?.let { state.update(body, it) }
            is ErrorReport -> body.src.meta.entityId?.let { state.update(body, it) }
            else -> null
        }
    }
}
