/*
 * Turns each connectivity broadcast into a ConnectivityState and emits it into
 * ConnectivityStateHolder's flow. Because emit is a suspend call, onReceive hands the work to a
 * coroutine through goAsync, and the pending result is finished whether the block succeeds or
 * fails.
 */
package com.dorvorio.onphone.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.dorvorio.onphone.data.managers.ConnectivityStateHolder
import com.dorvorio.onphone.domain.model.ConnectivityState
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class ConnectivityStateChangedReceiver(
    private val networkStateFlow: ConnectivityStateHolder,
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        goAsync().runAsync {
            context?.let {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // No active network counts as disconnected.
                val state = ConnectivityState(cm.activeNetworkInfo?.isConnected ?: false)
                Timber.d("[Network State]: $state")
                networkStateFlow.connectivityState.emit(state)
            }
        }
    }

}

// Runs the block off the main thread and keeps the broadcast alive until it completes
private fun BroadcastReceiver.PendingResult.runAsync(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) {
    // Each broadcast gets a fresh scope, and nothing outside cancels it. With an empty context,
    // launch runs on Dispatchers.Default.
    CoroutineScope(SupervisorJob()).launch(context) {
        try {
            block()
        } finally {
            // finish runs in finally, so the broadcast is released even when the block throws or
            // is cancelled.
            finish()
        }
    }
}
