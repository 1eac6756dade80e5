/*
 * Sends each action to an update of CallState for one call. The key comes from the body's own call
 * or leg id, from the action's entity id, or from the channel id of a socket event. Kinds that are
 * not listed, or that come without a key, return null.
 */
package com.solvidor.clientcore.core.reducers.call

import com.solvidor.clientcore.core.actions.*
import com.solvidor.clientcore.core.api.*
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Reducer

/**
 * Keeps the calls of this device ([CallState]): requests are matched to their call through the action's
 * entity id, socket events through the leg id of their channel.
 */
internal class CallReducer(
    parentLogger: TopicLoggerAdapter?,
    override var state: CallState = CallState()
) : Reducer<CallState>(parentLogger) {
    override fun copyState(): CallState = state.copy()

    /**
     * Returns whatever the matching update gives; null comes back for unlisted kinds and for
     * bodies whose key is missing.
     */
    override fun reduce(action: Action<*>, state: CallState): CallState? {
        // Member join, kick and knocking actions, MemberLeft and RTCReconnect are keyed by this;
        // when it is null they return null.
        val entityId = action.meta.entityId
        // Passed only to the join, kick and knocking requests' updates, along with the call key.
        val requestId = action.meta.uuid
        // SessionSuccessEvent is the only listed kind with no call key; ErrorReport takes the
        // entity id of its source action, and RTCAnswerEvent is keyed by its rtc_id.
        return when (val body = action.body) {
            is SessionSuccessEvent -> state.update(body)
            is CallCreate -> state.update(body, body.legId)
            is CallConversationUpdate -> state.update(body, body.callId)
            is CallMemberMediaTimeout -> state.update(body, body.callId)
            is CallKnockingRequestFailure -> state.update(body, body.callId)
            is CallReconnect -> state.update(body, body.callId)
            is CallReconnectSuccess -> state.update(body, body.callId)
            is CallReconnectFailure -> state.update(body, body.callId)
            is CallCleanup -> state.update(body, body.callId)
            is CallReconnectionRetry -> state.update(body, body.id)
            is MediaOffer -> state.update(body, body.id)
            is MediaAnswer -> state.update(body, body.id)
            is MediaDisable -> state.update(body, body.id)
            is MediaConnectionStateUpdate -> state.update(body, body.id)
            is MemberJoinRequest -> entityId?.let { state.update(body, it, requestId) }
            is MemberKickRequest -> entityId?.let { state.update(body, it, requestId) }
            is AppKnockingRequest -> entityId?.let { state.update(body, it, requestId) }
            is AppKnocking -> entityId?.let { state.update(body, it) }
            is MemberLeft -> entityId?.let { state.update(body, it) }
            is RTCReconnect -> entityId?.let { state.update(body, it) }
            is ErrorReport -> body.src.meta.entityId?.let { state.update(body, it) }
            is RTCAnswerEvent -> state.update(body, body.body.rtc_id)
            is RTCTransferEvent -> body.body.channel.id?.let { state.update(body, it) }
            is MemberMediaEvent -> body.body.channel.id?.let { state.update(body, it) }
            is MemberInvitedEvent -> body.body.channel.id?.let { state.update(body, it) }
            is MemberJoinedEvent -> body.body.channel.id?.let { state.update(body, it) }
            is MemberLeftEvent -> body.body.channel.id?.let { state.update(body, it) }
            is RTCHangupEvent -> body.body.channel.id?.let { state.update(body, it) }
            else -> null
        }
    }
}
