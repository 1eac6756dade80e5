package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.RTCHangup
import com.solvidor.clientcore.core.conversation.LegState
import com.solvidor.clientcore.core.conversation.from
import com.solvidor.clientcore.core.reducers.ConfigReducer
import com.solvidor.clientcore.core.reducers.SessionReducer
import com.solvidor.clientcore.core.reducers.call.CallConnectivityState
import com.solvidor.clientcore.core.reducers.call.CallReducer
import com.solvidor.clientcore.core.reducers.call.CoreMemberState
import com.solvidor.clientcore.core.reducers.call.Invite
import com.solvidor.clientcore.core.reducers.call.InviteReducer
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.utils.StateTransition
import kotlin.jvm.internal.Ref

/**
 * Ends what is held for the calls and invites of a session once that session is over (its id changes
 * or goes); [sessionId] keeps the id seen last.
 */
internal fun sessionSubscription(impl: VoiceAPIImpl, sessionId: Ref.ObjectRef<String?>): () -> Unit = {
    val id = impl.store.getState(SessionReducer::class).sessionStatus.value.id
    val previous = sessionId.element
    sessionId.element = id
    if (previous != null && previous != id) {
        impl.store.getState(CallReducer::class).calls.keys.toList().forEach {
            impl.store.dispatch(Action(CallCleanup(it)))
        }
        impl.store.getState(InviteReducer::class).invites.keys.toList().forEach {
            impl.store.dispatch(Action(InviteCleanup(it)))
        }
    }
}

/**
 * Reports the invites of this device: a new one that came over the socket (when websocket invites are
 * on; a push invite is reported when the push is processed), and one withdrawn before this device
 * answered or rejected it, which is then dropped. [offered] holds the invites already seen.
 */
internal fun inviteSubscription(impl: VoiceAPIImpl, offered: MutableMap<String, Invite>): () -> Unit = {
    val store = impl.store
    val websocketInvites = store.getState(ConfigReducer::class).enableWebsocketInvites
    offered.keys.retainAll(store.getState(InviteReducer::class).invites.keys)
    store.getState(InviteReducer::class).invites.values.toList().forEach { invite ->
        val memberState = invite.memberState
        val member = memberState.value
        // Only changes that did not come from this device's own answer or reject are reported.
        val cancelReason = when {
            memberState !is StateTransition.Resolved || memberState.requestId != null -> null
            invite.hangupReceived && member !is CoreMemberState.Joined -> VoiceInviteCancelReason.RemoteCancel
            member is CoreMemberState.Joined -> VoiceInviteCancelReason.AnsweredElsewhere
            member is CoreMemberState.Left -> VoiceInviteCancelReason.RejectedElsewhere
            else -> null
        }
        if (!offered.containsKey(invite.id) && cancelReason == null) {
            offered[invite.id] = invite
            if (invite.isSocketInvite && websocketInvites) {
                impl.listener?.onCallInvite(invite.id, invite.from.from(), invite.from.type)
            }
        } else if (cancelReason != null) {
            offered.remove(invite.id)
            impl.listener?.onCallInviteCancel(invite.id, cancelReason)
            store.dispatch(Action(InviteCleanup(invite.id)))
        } else if (member is CoreMemberState.Left && memberState is StateTransition.Resolved) {
            // Rejected by this device: nothing to report.
            offered.remove(invite.id)
            store.dispatch(Action(InviteCleanup(invite.id)))
        }
    }
}

/**
 * Watches the media connectivity of each call ([seen] holds the state last seen per call): a call that
 * starts reconnecting is reported and its reconnection begun, one that gets its media back or loses it
 * for good is reported.
 */
internal fun jwtSubscription(impl: VoiceAPIImpl, seen: MutableMap<String, CallConnectivityState>): () -> Unit = {
    val calls = impl.store.getState(CallReducer::class).calls
    seen.keys.retainAll(calls.keys)
    calls.values.toList().forEach { call ->
        val previous = seen[call.id]
        val current = call.callConnectivityState
        seen[call.id] = current
        when {
            current is CallConnectivityState.Reconnecting && previous !is CallConnectivityState.Reconnecting -> {
                impl.listener?.onCallMediaReconnecting(call.id)
                impl.handleCallReconnection(impl.store, call.id)
            }
            current is CallConnectivityState.Connected && previous is CallConnectivityState.Reconnecting ->
                impl.listener?.onCallMediaReconnection(call.id)
            current is CallConnectivityState.Disconnected && previous is CallConnectivityState.Reconnecting ->
                impl.listener?.onCallMediaDisconnect(call.id, CallDisconnectReason.networkChange)
            else -> Unit
        }
    }
}

/**
 * Hands each change of a call's member or leg state to [VoiceAPIImpl.onCallMemberChange] and
 * [VoiceAPIImpl.onCallMediaChange]; [seen] holds the states last seen per call.
 */
internal fun callSubscription(
    impl: VoiceAPIImpl,
    seen: MutableMap<String, Pair<StateTransition<CoreMemberState>, StateTransition<LegState>>>,
): () -> Unit = {
    val calls = impl.store.getState(CallReducer::class).calls
    seen.keys.retainAll(calls.keys)
    calls.values.toList().forEach { call ->
        val previous = seen[call.id]
        seen[call.id] = call.memberState to call.legState
        if (previous?.first != call.memberState) impl.onCallMemberChange(call)
        if (previous?.second != call.legState) impl.onCallMediaChange(call)
    }
}

internal fun rtcTransferListener(legId: String, conversationId: String): VoiceClientListener.(String) -> Unit =
    { callId -> onCallTransfer(callId, conversationId) }

internal fun rtcHangupListener(hangup: RTCHangup, reason: HangupReason): VoiceClientListener.(String) -> Unit =
    { callId -> onCallHangup(callId, hangup.quality, reason) }

internal fun audioMuteUpdateListener(legId: String, isMuted: Boolean): VoiceClientListener.(String) -> Unit =
    { callId -> onMuteUpdate(callId, legId, isMuted) }

internal fun audioEarmuffUpdateListener(legId: String, isEarmuffed: Boolean): VoiceClientListener.(String) -> Unit =
    { callId -> onEarmuffUpdate(callId, legId, isEarmuffed) }

internal fun audioDtmfUpdateListener(legId: String, digits: String): VoiceClientListener.(String) -> Unit =
    { callId -> onDTMFUpdate(callId, legId, digits) }

/** A status this SDK does not know is not reported. */
internal fun legStatusUpdateListener(legId: String, status: String): VoiceClientListener.(String) -> Unit =
    { callId -> LegStatus.of(status)?.let { onLegStatusUpdate(callId, legId, it) } }
