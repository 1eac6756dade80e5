/*
 * Drives a Plivo endpoint as one CallControl provider. login2 splits the number's token into a
 * name and a password and logs the endpoint in with the push token. The endpoint listener then
 * keeps isLoggedInTemp in step with the login result. Call events go to the AudioCallManager that
 * attachAudio stores, so attachAudio must run before any event can reach it.
 */
package com.dorvorio.onphone.data.managers.call

import android.content.Context
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.service.CallEvent
import com.plivo.endpoint.Endpoint

/**
 * The Plivo call provider: logs the endpoint in with the number's SDK token ("<username> <password>")
 * and the FCM token. Calls need a registered endpoint; one that is not registered fails at once.
 */
class PlivoCallManager(
    private val context: Context,
    val devLogs: DevLogs,
    private val debug: Boolean,
) : CallControl {

    /**
     * Created on the first login2 and reused by every later one.
     */
    var endpoint: Endpoint? = null
    var username: String = ""
    /**
     * Holds the push token of the latest login2.
     */
    var fcmTokenTemp: String = ""
    var isLoggedInTemp: Boolean = false
    /**
     * Null until attachAudio runs; the safe calls below report nothing while it is null.
     */
    private var listener: ServiceBindingListener? = null

    /**
     * One listener object serves the whole endpoint, so every login and logout updates the same
     * flag.
     */
    private val endpointListener = object : Endpoint.EventListener {
        override fun onLogin() {
            isLoggedInTemp = true
            devLogs.addLog("login: true, username: $username", "[Plivo]")
        }

        override fun onLoginFailed() {
            isLoggedInTemp = false
            devLogs.addLog("login: false, username: $username", "[Plivo]")
        }

        override fun onLogout() {
            isLoggedInTemp = false
        }
    }

    /**
     * For example, the token "alice secret" logs in as "alice" with the password "secret".
     */
    fun login2(numberToken: String, fcmToken: String) {
        // With no space, first and last are the same string, so the whole token is both the name
        // and the password. With three parts, "a b c" gives "a" and "c", and the middle part is
        // dropped.
        val (name, password) = numberToken.split(" ").let { it.first() to it.last() }
        username = name
        fcmTokenTemp = fcmToken
        val current = endpoint ?: Endpoint.newInstance(context, debug, endpointListener).also { endpoint = it }
        current.login(name, password, fcmToken)
    }

    /**
     * reset and release both report EndedEvent to the attached listener.
     */
    fun reset() {
        listener?.onServiceBound(CallEvent.EndedEvent)
    }

    override fun setCallback(callback: CallRequest) {
        listener?.onServiceBound(CallEvent.ConnectingEvent)
        if (endpoint?.isRegistered != true) {
            devLogs.addLog("makeOutgoingCall to: ${callback.to}: not logged in", "[Plivo]")
            listener?.onServiceBound(CallEvent.ActiveCallEvent)
        }
    }

    override fun setListener(listener: CallParams) {
        if (endpoint?.isRegistered != true) this.listener?.onServiceBound(CallEvent.ActiveCallEvent)
    }

    override fun release() {
        listener?.onServiceBound(CallEvent.EndedEvent)
    }

    /**
     * Stores the manager as the listener for every call event that follows.
     */
    override fun attachAudio(audioCallManager: AudioCallManager) {
        listener = audioCallManager
    }

    override fun onDtmf(digit: Char) = Unit

    override fun validatePhone(phone: String): Boolean = false

    override fun onStateChanged(pause: Boolean) = Unit
}
