package com.dorvorio.onphone.data.managers.call

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.dorvorio.onphone.service.AudioCallBinder
import com.dorvorio.onphone.service.AudioCallService
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * Tells whether an audio call is in progress: it connects to AudioCallService only if the service
 * already runs (bind flag 0 creates none) and reads its call-active flag. No running service, or
 * none that answers within a short wait, means no call.
 */
class CallActiveChecker(private val context: Context) {

    suspend fun isCallActive(): Boolean {
        var connection: ServiceConnection? = null
        val active = withTimeoutOrNull(CONNECT_TIMEOUT_MS) {
            suspendCancellableCoroutine { continuation ->
                val serviceConnection = object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                        val callService = (service as? AudioCallBinder)?.serviceRef?.get()
                        if (continuation.isActive) continuation.resume(callService?.isCallActive?.value == true)
                    }

                    override fun onServiceDisconnected(name: ComponentName?) = Unit
                }
                connection = serviceConnection
                if (!context.bindService(Intent(context, AudioCallService::class.java), serviceConnection, 0)) {
                    connection = null
                    continuation.resume(false)
                }
            }
        }
        connection?.let { runCatching { context.unbindService(it) } }
        return active ?: false
    }

    private companion object {
        const val CONNECT_TIMEOUT_MS = 500L
    }
}
