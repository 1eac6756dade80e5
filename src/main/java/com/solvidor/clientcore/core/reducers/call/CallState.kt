/*
 * Folds call-related actions and server events into a map of calls keyed by call sid and an index
 * from conversation id to call sid. Each update overload handles one action type and changes one
 * call through modify or new, which run their block with the Call as receiver. Member events are
 * applied only when their user id matches currentUserId, so SessionSuccessEvent must have set that
 * id before those events can index conversations or resolve membership. Leg and member states are
 * StateTransition values moved with toPending, toResolved and toFailed. Media connection updates
 * drive callConnectivityState, and CallCleanup removes a call together with every index entry that
 * points to it.
 */
package com.solvidor.clientcore.core.reducers.call

import com.solvidor.clientcore.core.actions.AppKnocking
import com.solvidor.clientcore.core.actions.AppKnockingRequest
import com.solvidor.clientcore.core.actions.CallReconnectionRetry
import com.solvidor.clientcore.core.actions.DeletedKnocker
import com.solvidor.clientcore.core.actions.ErrorReport
import com.solvidor.clientcore.core.actions.LegStatusUpdateEvent
import com.solvidor.clientcore.core.actions.MediaAnswer
import com.solvidor.clientcore.core.actions.MediaConnectionStateUpdate
import com.solvidor.clientcore.core.actions.MediaDisable
import com.solvidor.clientcore.core.actions.MediaOffer
import com.solvidor.clientcore.core.actions.MemberInvitedEvent
import com.solvidor.clientcore.core.actions.MemberJoinRequest
import com.solvidor.clientcore.core.actions.MemberJoinedEvent
import com.solvidor.clientcore.core.actions.MemberKickRequest
import com.solvidor.clientcore.core.actions.MemberLeft
import com.solvidor.clientcore.core.actions.MemberLeftEvent
import com.solvidor.clientcore.core.actions.MemberMediaEvent
import com.solvidor.clientcore.core.actions.RTCAnswerEvent
import com.solvidor.clientcore.core.actions.RTCHangupEvent
import com.solvidor.clientcore.core.actions.RTCReconnect
import com.solvidor.clientcore.core.actions.RTCTransferEvent
import com.solvidor.clientcore.core.actions.SessionSuccessEvent
import com.solvidor.clientcore.core.api.CallCleanup
import com.solvidor.clientcore.core.api.CallConversationUpdate
import com.solvidor.clientcore.core.api.CallCreate
import com.solvidor.clientcore.core.api.CallKnockingRequestFailure
import com.solvidor.clientcore.core.api.CallMemberMediaTimeout
import com.solvidor.clientcore.core.api.CallReconnect
import com.solvidor.clientcore.core.api.CallReconnectFailure
import com.solvidor.clientcore.core.api.CallReconnectSuccess
import com.solvidor.clientcore.core.conversation.AppChannelEndpoint
import com.solvidor.clientcore.core.conversation.LegState
import com.solvidor.clientcore.core.conversation.MediaDescription
import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState
import com.solvidor.clientcore.core.reducers.IResourceMapReducer
import com.solvidor.clientcore.core.reducers.modify
import com.solvidor.clientcore.core.reducers.new
import com.solvidor.clientcore.utils.StateTransition
import com.solvidor.clientcore.utils.toFailed
import com.solvidor.clientcore.utils.toPending
import com.solvidor.clientcore.utils.toResolved
import com.solvidor.clientcore.utils.toFailed
import com.solvidor.clientcore.utils.toPending
import com.solvidor.clientcore.utils.toResolved

/**
 * Both maps are mutable and updates change them in place, so a data-class copy shares the same map
 * instances with the original.
 */
internal data class CallState(
    val calls: MutableMap<CoreCallSid, Call> = mutableMapOf(),
    val conversationIdToCallId: MutableMap<CoreConversationId, CoreCallSid> = mutableMapOf(),
    var currentUserId: CoreMemberId? = null
) : IResourceMapReducer<Call> {

    /**
     * Reset to null when a new session succeeds.
     */
    override var lastModified: CoreEventId? = null

    /**
     * The conversation is indexed as soon as the join is requested, before the server confirms it,
     * while the member state stays pending under requestId.
     */
    fun update(action: MemberJoinRequest, callId: CoreCallSid, requestId: CoreEventId): CallState {
        modify(callId) {
            memberState = memberState.toPending(CoreMemberState.Joined(action.cid, action.mid), requestId)
            conversationIdToCallId[action.cid] = callId
        }
        return this
    }

    fun update(action: MemberKickRequest, id: CoreCallSid, requestId: CoreEventId) = modify(id) {
        memberState = memberState.toPending(CoreMemberState.Left(action.cid, action.mid), requestId)
    }

    /**
     * Inbound calls start with their leg Started and outbound calls with it Prewarm, both keyed by
     * legId. The member is resolved as Joined and indexed only when join info comes with the
     * action.
     */
    fun update(action: CallCreate, id: CoreCallSid) = new(id) {
        val call = Call(from = action.from, context = action.context, eventId = action.legId)
        call.legState = when (action.direction) {
            CallDirection.inbound -> call.legState.toResolved(LegState.Started(action.legId))
            CallDirection.outbound -> call.legState.toResolved(LegState.Prewarm(action.legId))
        }
        action.memberJoinInfo?.let { memberJoinInfo ->
            call.memberState = call.memberState.toResolved(
                CoreMemberState.Joined(memberJoinInfo.conversationId, memberJoinInfo.memberId))
            conversationIdToCallId[memberJoinInfo.conversationId] = id
        }
        call
    }

    /**
     * Only member states that carry a cid can hold a conversation name; any other state is left
     * unchanged.
     */
    fun update(action: CallConversationUpdate, id: CoreCallSid): CallState {
        modify(id) {
            val value = memberState.value
            if (value is CoreMemberStateWithCid) {
                value.conversationName = action.name
            }
        }
        return this
    }

    /**
     * Runs only when the event names a sender. The index entry moves from the transferred_from
     * conversation to the new cid, and membership is set straight to Resolved Joined whatever its
     * previous transition was.
     */
    fun update(event: RTCTransferEvent, callId: CoreCallSid): CallState {
        event.from?.let { from ->
            modify(callId) {
                memberState = StateTransition.Resolved(CoreMemberState.Joined(event.cid, from))
                conversationIdToCallId.remove(event.body.transferred_from)
                conversationIdToCallId[event.cid] = callId
            }
        }
        return this
    }

    /**
     * Closed is final here. New becomes Failed, and any other state becomes Failed only if the
     * member is not Joined; for example, a Connected state with a Joined member stays Connected.
     */
    fun update(event: CallMemberMediaTimeout, id: CoreCallSid) = modify(id) {
        if (mediaState == MediaConnectionState.Closed) {
            return@modify
        }
        mediaState = if (mediaState == MediaConnectionState.New) {
            MediaConnectionState.Failed
        } else if (memberState.value !is CoreMemberState.Joined) {
            MediaConnectionState.Failed
        } else {
            mediaState
        }
    }

    fun update(event: CallKnockingRequestFailure, id: CoreCallSid) = modify(id) {
        memberState = memberState.toFailed(event.exception)
    }

    /**
     * Only updates the index, and only for the current user; the call itself is not modified.
     */
    fun update(event: MemberMediaEvent, id: CoreCallSid): CallState {
        if (event.from == currentUserId) {
            conversationIdToCallId[event.cid] = id
        }
        return this
    }

    fun update(event: MemberInvitedEvent, id: CoreCallSid): CallState {
        if (event.body.user.id == currentUserId) {
            conversationIdToCallId[event.cid] = id
        }
        return this
    }

    /**
     * For the current user this both indexes the conversation and resolves membership as Joined,
     * replacing any pending or failed transition.
     */
    fun update(event: MemberJoinedEvent, id: CoreCallSid): CallState {
        if (event.body.user.id == currentUserId) {
            conversationIdToCallId[event.cid] = id
            modify(id) {
                memberState = StateTransition.Resolved(CoreMemberState.Joined(event.cid, event.body.member_id))
            }
        }
        return this
    }

    /**
     * Applies only to the current user, and only when the recorded membership is in the same
     * conversation. After a transfer from A to B, a left event for A does not mark membership in B
     * as left.
     */
    fun update(action: MemberLeftEvent, id: CoreCallSid) = modify(id) {
        if (action.body.user.id == currentUserId) {
            val value = memberState.value
            if (value is CoreMemberStateWithCid && value.cid == action.cid) {
                memberState = memberState.toResolved(CoreMemberState.Left(
                    action.cid,
                    action.body.member_id,
                    "",
                    action.body.reason?.code
                ))
            }
        }
    }

    /**
     * Unlike MemberLeftEvent, this resolves Left unconditionally.
     */
    fun update(action: MemberLeft, id: CoreCallSid) = modify(id) {
        memberState = memberState.toResolved(CoreMemberState.Left(action.cid, action.mid))
    }

    /**
     * The pending Knocking state carries a fixed id until AppKnocking supplies the real one.
     */
    fun update(action: AppKnockingRequest, id: CoreCallSid, requestId: CoreEventId) = modify(id) {
        memberState = memberState.toPending(CoreMemberState.Knocking("placeholder"), requestId)
    }

    /**
     * The real knocking id is applied only while the state is still Knocking. If a failure or
     * leave arrived first, this response is ignored.
     */
    fun update(response: AppKnocking, id: CoreCallSid) = modify(id) {
        if (memberState.value is CoreMemberState.Knocking) {
            memberState = memberState.toResolved(CoreMemberState.Knocking(response.id))
        }
    }

    /**
     * A reconnect restarts the leg under the id from the response.
     */
    fun update(response: RTCReconnect, callId: CoreCallSid) = modify(callId) {
        legState = legState.toResolved(LegState.Started(response.id))
    }

    fun update(response: DeletedKnocker, id: CoreCallSid) = modify(id) {
        TODO()
    }

    fun update(action: LegStatusUpdateEvent, id: CoreCallSid, status: String) = modify(id) {
        TODO()
    }

    /**
     * Disconnected set here is sticky, because MediaConnectionStateUpdate no longer changes
     * connectivity once it is Disconnected.
     */
    fun update(action: RTCHangupEvent, callId: CoreCallSid) = modify(callId) {
        legState = StateTransition.Resolved(LegState.Completed(callId, action.body.reason))
        callConnectivityState = CallConnectivityState.Disconnected
    }

    fun update(action: ErrorReport, callId: CoreCallSid) = modify(callId) {
        memberState = memberState.toFailed(action.error)
    }

    /**
     * The first positional copy argument is the offer; the answer and the third flag keep their
     * values.
     */
    fun update(offer: MediaOffer, callId: CoreCallSid) = modify(callId) {
        localMedia = localMedia.copy(MediaDescription.Offer(offer.sdp))
    }

    fun update(offer: MediaAnswer, callId: CoreCallSid) = modify(callId) {
        localMedia = localMedia.copy(answer = MediaDescription.Answer(offer.sdp))
    }

    /**
     * Keeps the current offer and answer and sets only the third field to false.
     */
    fun update(action: MediaDisable, id: CoreCallSid) = modify(id) {
        localMedia = localMedia.copy(localMedia.offer, localMedia.answer, false)
    }

    fun update(action: RTCAnswerEvent, id: CoreCallSid) = modify(id) {
        localMedia = localMedia.copy(
            answer = MediaDescription.Answer(action.body.answer)
        )
    }

    /**
     * Connected media maps to Connected and Disconnected media maps to a fresh Reconnecting with
     * the default retry count. Other media states leave connectivity unchanged, and nothing
     * changes once the call is Disconnected.
     */
    fun update(action: MediaConnectionStateUpdate, id: CoreCallSid) = modify(id) {
        mediaState = action.state
        if (callConnectivityState !is CallConnectivityState.Disconnected) {
            callConnectivityState = when (mediaState) {
                MediaConnectionState.Connected -> CallConnectivityState.Connected
                MediaConnectionState.Disconnected -> CallConnectivityState.Reconnecting()
                else -> callConnectivityState
            }
        }
    }

    /**
     * For an unknown sid, a new call is built with action.from as both the endpoint and the joined
     * member id, and its conversation is indexed. For a known sid, only the reconnect flag is
     * raised.
     */
    fun update(action: CallReconnect, id: CoreCallSid): CallState {
        val call = calls[id]
        return if (call == null) {
            new(id) {
                Call(
                    new = true,
                    from = AppChannelEndpoint(action.from),
                    context = null,
                    eventId = id,
                    memberState = StateTransition.Resolved(
                        CoreMemberState.Joined(action.conversationId, action.from))
                ).also {
                    conversationIdToCallId[action.conversationId] = id
                }
            }
        } else {
            modify(id) {
                reconnect = true
            }
        }
    }

    fun update(action: CallReconnectionRetry, id: CoreCallSid) = modify(id) {
        // The property is copied into a local val so the `is` check can smart-cast it to
        // Reconnecting.
        val callConnectivityState = this.callConnectivityState
        if (callConnectivityState is CallConnectivityState.Reconnecting) {
            // Each retry adds one to the counter, so Reconnecting(2) becomes Reconnecting(3);
            // retries in any other connectivity state are ignored.
            this.callConnectivityState = CallConnectivityState.Reconnecting(
                retryCount = callConnectivityState.retryCount + 1)
        }
    }

    /**
     * Clears the flag without changing connectivity, which later media updates restore.
     */
    fun update(action: CallReconnectSuccess, id: CoreCallSid) = modify(id) {
        reconnect = false
    }

    /**
     * A failed reconnect ends the call's connectivity for good, because Disconnected is not
     * overwritten by media updates.
     */
    fun update(action: CallReconnectFailure, id: CoreCallSid) = modify(id) {
        reconnect = false
        callConnectivityState = CallConnectivityState.Disconnected
    }

    fun update(action: CallCleanup, callId: CoreCallSid): CallState {
        // filterValues builds a separate map, so removing keys from conversationIdToCallId while
        // iterating does not modify the collection being walked.
        conversationIdToCallId.filterValues { it == callId }
            .forEach { (conversationId, _) -> conversationIdToCallId.remove(conversationId) }
        calls.remove(callId)
        return this
    }

    /**
     * A new session replaces the user used to filter member events and clears lastModified.
     */
    fun update(event: SessionSuccessEvent): CallState {
        currentUserId = event.body.user_id
        lastModified = null
        return this
    }

    /**
     * Exposes the same calls map instance as the interface's resource map, so changes through
     * either are shared.
     */
    override val items: MutableMap<CoreCallSid, Call> get() = calls

    /**
     * Each call is printed on its own line after its sid.
     */
    override fun toString(): String =
        "CallState(" +
                "currentUserId=$currentUserId," +
                "lastModified=$lastModified," +
                "conversationIdToCallId=$conversationIdToCallId," +
                "\ncallInfo:${calls.map { (id, call) -> "$id:$call\n" }})"
}
