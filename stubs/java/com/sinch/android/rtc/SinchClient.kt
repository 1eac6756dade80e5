// Stand-in for the Sinch RTC SDK (not served on Maven Central): a client with no Sinch host to start against; start() ends in onClientFailed.
package com.sinch.android.rtc

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.sinch.android.rtc.calling.CallController
import java.util.concurrent.CopyOnWriteArrayList

class SinchClient private constructor(
    val applicationKey: String,
    val environmentHost: String,
    val userId: String,
    val pushConfiguration: PushConfiguration?,
) {
    private val listeners = CopyOnWriteArrayList<SinchClientListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    val callController = CallController()

    var isStarted = false
        private set

    fun addSinchClientListener(listener: SinchClientListener) {
        listeners.add(listener)
    }

    /**
     * This stub always fails, on the main thread, and never sets isStarted, unlike Sinch, which
     * connects to its host and reports onClientStarted on success.
     */
    fun start() {
        mainHandler.post {
            val error = SinchError(NO_HOST_CODE, "Sinch host $environmentHost is not reachable")
            for (listener in listeners) listener.onClientFailed(this, error)
        }
    }

    class Builder internal constructor() {
        private var context: Context? = null
        private var applicationKey = ""
        private var environmentHost = ""
        private var userId = ""
        private var pushConfiguration: PushConfiguration? = null

        fun context(context: Context) = apply { this.context = context.applicationContext }
        fun applicationKey(key: String) = apply { applicationKey = key }
        fun environmentHost(host: String) = apply { environmentHost = host }
        fun userId(userId: String) = apply { this.userId = userId }
        fun pushConfiguration(configuration: PushConfiguration) = apply { pushConfiguration = configuration }

        fun build(): SinchClient {
            checkNotNull(context) { "SinchClient needs a context" }
            require(userId.isNotEmpty()) { "SinchClient needs a user id" }
            return SinchClient(applicationKey, environmentHost, userId, pushConfiguration)
        }
    }

    companion object {
        private const val NO_HOST_CODE = 2000

        fun builder() = Builder()
    }
}
