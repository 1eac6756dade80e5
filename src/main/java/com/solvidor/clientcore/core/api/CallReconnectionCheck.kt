/*
 * Drives reconnection of one call on each call-state change. Once the call is connected, the
 * subscription is cancelled. While the call is reconnecting, a new attempt starts whenever the
 * retry count goes above the last count seen.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.reducers.call.CallConnectivityState
import com.solvidor.clientcore.core.reducers.call.CallReducer
import com.solvidor.clientcore.core.reducers.call.CallState
import com.solvidor.clientcore.redux.Store
import kotlin.jvm.internal.Ref

internal class CallReconnectionCheck(private val store: Store,
                                     private val callId: String,
                                     private val cancel: Ref.ObjectRef<(() -> Unit)?>,
                                     private val cachedRetryCount: Ref.IntRef,
                                     private val impl: VoiceAPIImpl) : () -> Unit {
    override fun invoke() {
        // A call that is no longer in the state leaves nothing to do.
        val call = (store.getState(CallReducer::class) as CallState).calls[callId] ?: return
        if (call.callConnectivityState is CallConnectivityState.Connected) {
            cancel.element?.invoke()
        }
        // Retry only when the reconnect attempt count has grown since the last check
        call.callConnectivityState.let {
            if (it is CallConnectivityState.Reconnecting) {
                it.retryCount.takeIf { count -> count > cachedRetryCount.element }
            } else {
                null
            }
        }?.let {
            // The count is stored first, so a later check at the same count (for example 2 after
            // 2) does not start a second reconnect.
            cachedRetryCount.element = it
            impl.reconnectCall(store, callId)
        }
    }
}
