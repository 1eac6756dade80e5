/*
 * Handles the result of one call reconnect attempt by dispatching a success, a delayed retry or a
 * failure to the store. A String result means success, and any other result is acted on only while
 * the captured call is Reconnecting.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.CSError
import com.solvidor.clientcore.core.actions.CallReconnectionRetry
import com.solvidor.clientcore.core.actions.TimeoutAction
import com.solvidor.clientcore.core.reducers.call.Call
import com.solvidor.clientcore.core.reducers.call.CallConnectivityState
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Store

internal class CallReconnectResultCallback(
    private val store: Store,
    private val updatedCall: Call
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (result is String) {
            // Success: dispatch the reconnect success action
            store.dispatch(Action(CallReconnectSuccess(updatedCall.id)))
        } else {
            // The state checked here is the Call snapshot passed in at construction, not a fresh
            // store lookup; if it is not Reconnecting, nothing is dispatched.
            val reconnecting = updatedCall.callConnectivityState as? CallConnectivityState.Reconnecting
            if (reconnecting != null) {
                val retryCount = reconnecting.retryCount
                val error = result as? CSError
                // A retry is scheduled only when the count is not exactly 5 and the result is not
                // a CSError; for example, retryCount 2 with a null result dispatches
                // CallReconnectionRetry wrapped in a TimeoutAction of 3000.
                if (retryCount != 5 && error == null) {
                    // Retry after delay
                    store.dispatch(
                        Action(
                            TimeoutAction(
                                CallReconnectionRetry(updatedCall.id),
                                3000,
                            )
                        )
                    )
                } else {
                    // Max retries reached or an error was returned: dispatch the failure action
                    store.dispatch(Action(CallReconnectFailure(updatedCall.id)))
                }
            }
        }
    }
}
