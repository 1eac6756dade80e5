package com.solvidor.clientcore.core.reducers.call

/**
 * Whether a call's media is up, being brought back ([Reconnecting.retryCount] attempts so far) or gone.
 */
internal sealed class CallConnectivityState {
    object Connected : CallConnectivityState()

    data class Reconnecting(val retryCount: Int = 0) : CallConnectivityState()

    object Disconnected : CallConnectivityState()
}
