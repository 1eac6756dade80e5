// Stand-in for the Plivo endpoint SDK (not served on Maven Central): an endpoint with no Plivo host to register with; a login is answered with onLoginFailed.
package com.plivo.endpoint

import android.content.Context
import android.os.Handler
import android.os.Looper

class Endpoint private constructor(private var listener: EventListener?) {
    interface EventListener {
        fun onLogin()
        fun onLoginFailed()
        fun onLogout()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    var isRegistered = false
        private set

    /** Sends a registration for [username]; the outcome reaches the listener on the main thread. */
    fun login(username: String, password: String, deviceToken: String?): Boolean {
        mainHandler.post { listener?.onLoginFailed() }
        return true
    }

    /** Returns whether a registration was dropped. */
    fun logout(): Boolean {
        val wasRegistered = isRegistered
        isRegistered = false
        if (wasRegistered) mainHandler.post { listener?.onLogout() }
        return wasRegistered
    }

    fun resetEndpoint() {
        mainHandler.removeCallbacksAndMessages(null)
        isRegistered = false
        listener = null
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context, debug: Boolean, listener: EventListener): Endpoint =
            Endpoint(listener)
    }
}
