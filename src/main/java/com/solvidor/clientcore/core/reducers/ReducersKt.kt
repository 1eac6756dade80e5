package com.solvidor.clientcore.core.reducers

import com.solvidor.clientcore.core.api.CallCleanup
import com.solvidor.clientcore.core.api.InviteCleanup
import com.solvidor.clientcore.core.reducers.call.CallReducer
import com.solvidor.clientcore.core.reducers.call.InviteReducer
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Store

/**
 * Drops what the call and invite reducers hold for the call of leg [legId], or else for the call of
 * [conversationId]; the call's media is ended on the way (see [CallCleanup]).
 */
internal fun cleanupReducers(store: Store, legId: String?, conversationId: String) {
    val callState = store.getState(CallReducer::class)
    val callId = legId?.takeIf { callState.calls.containsKey(it) } ?: callState.conversationIdToCallId[conversationId]
    callId?.let { store.dispatch(Action(CallCleanup(it))) }
    val inviteId = callId ?: legId
    if (inviteId != null && store.getState(InviteReducer::class).invites.containsKey(inviteId)) {
        store.dispatch(Action(InviteCleanup(inviteId)))
    }
}
