package com.dorvorio.onphone.data.managers.call

import android.content.Context
import androidx.camera.core.h0
import com.dorvorio.onphone.data.database.model.stripChars
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.service.CallEvent
import com.dorvorio.onphone.service.IncomingCallNotificationService
import com.dorvorio.onphone.utils.extensions.debounce
import com.melbevex.sdk.Melbevex
import com.melbevex.sdk.call.CallException
import com.melbevex.sdk.client.ClientState
import com.melbevex.sdk.client.LoginError
import com.melbevex.sdk.hardware.AudioDevice
import com.melbevex.sdk.internal.call.d0
import com.melbevex.sdk.internal.hardware.VoxAudioManager
import timber.log.Timber
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

/**
 * Bridges the Melbevex client to CallControl: SDK call events are turned into CallEvent values
 * for callStateListener, and only one call is tracked at a time, in currentCall.
 */
class VoxProvider(
    private val context: Context,
    private val devLogs: DevLogs,
) : CallControl, com.melbevex.sdk.call.f, com.melbevex.sdk.call.h,
    com.melbevex.sdk.client.d {
    private val voxClient: com.melbevex.sdk.client.c = createClient()
    private var callStateListener: ServiceBindingListener? = null
    private var currentCall: com.melbevex.sdk.call.e? = null
    private var username: String? = null
    private var password: String? = null
    private var onLoggedIn: (() -> Unit)? = null
    private var callerId: String? = null

    private fun createClient(): com.melbevex.sdk.client.c {
        val executor = Executors.newSingleThreadExecutor()

        val clientConfig = com.melbevex.sdk.client.b().apply {
            f = context.packageName // package name of this application
        }
        val voxClient = Melbevex.getClientInstance(executor, context, clientConfig)
        Melbevex.getAudioDeviceManager()

        val clientListener = object : com.melbevex.sdk.client.e {
            override fun a(displayName: String?, authResult: com.melbevex.sdk.client.a_2?) {
                devLogs.addLog("onLoginSuccessful displayName: $displayName, authParams: $authResult", "[Vox]")
                // Runs the callback most recently stored by login(); a login with no callback
                // leaves an older one in place.
                onLoggedIn?.invoke()
            }

            override fun b(loginError: LoginError?) {
                devLogs.addLog("onLoginFailed loginError: $loginError", "[Vox]")
            }

            override fun c(authParams: com.melbevex.sdk.client.a_2?) {
                devLogs.addLog("onRefreshTokenSuccess authParams: $authParams", "[Vox]")
            }

            override fun d(loginError: LoginError?) {
                devLogs.addLog("onRefreshTokenFailed loginError: $loginError", "[Vox]")
            }

            override fun e(key: String?) {
                devLogs.addLog("onOneTimeKeyGenerated key:$key", "[Vox]")
            }
        }

        val clientSessionListener = object : com.melbevex.sdk.client.f {
            override fun onConnectionEstablished() {
                // Logs in with the credentials stored by login(); if none were stored yet, empty
                // strings are sent.
                devLogs.addLog("onConnectionEstablished", "[Vox]")
                (voxClient as com.melbevex.sdk.internal.g).l(username ?: "", password ?: "")
            }

            override fun a(error: String?) {
                devLogs.addLog("onConnectionFailed error:$error", "[Vox]")
            }

            // Calls the same j() that login() uses to connect, so a closed session starts a new
            // connection attempt straight away.
            override fun b() {
                (voxClient as com.melbevex.sdk.internal.g).j()
                devLogs.addLog("onConnectionClosed", "[Vox]")
            }
        }

        val audioDeviceListener = object : com.melbevex.sdk.hardware.b {
            override fun a(audioDevice: AudioDevice?) {
                devLogs.addLog("onAudioDeviceChanged: $audioDevice", "[Vox]")
            }

            override fun b(list: ArrayList<AudioDevice>?) {
                devLogs.addLog("onAudioDeviceListChanged: $list", "[Vox]")
            }
        }

        // Each listener is set on an internal callback holder, then a task is posted on that
        // holder's own executor.
        val internalClient = voxClient as com.melbevex.sdk.internal.g

        // login listener
        com.melbevex.sdk.internal.i.c(internalClient.i() + "setClientLoginListener: " + clientListener)
        val loginCallbacks = internalClient.b_3
        loginCallbacks.a = clientListener
        loginCallbacks.c.execute(com.google.firebase.perf.metrics.a_2(loginCallbacks, 11))

        // session listener
        com.melbevex.sdk.internal.i.c(internalClient.i() + "setClientSessionListener: " + clientSessionListener)
        val sessionCallbacks = internalClient.a
        sessionCallbacks.a = clientSessionListener
        sessionCallbacks.c.execute(d0(sessionCallbacks, 2))

        // incoming call listener
        com.melbevex.sdk.internal.i.c(internalClient.i() + "setClientIncomingCallListener: " + this)
        val incomingCallCallbacks = internalClient.n.e
        incomingCallCallbacks.a = this
        incomingCallCallbacks.c.execute(h0(incomingCallCallbacks, 28))

        // audio device events
        VoxAudioManager.b().o.add(audioDeviceListener)

        return voxClient
    }

    /**
     * Reconnecting is reported like ringing (ConnectingEvent), and reconnected like connected
     * (Answered).
     */
    override fun k(call: com.melbevex.sdk.call.e?) {
        devLogs.addLog("onCallReconnecting call: $call", "[Vox]")
        callStateListener?.onServiceBound(CallEvent.ConnectingEvent)
    }

    override fun h(call2: com.melbevex.sdk.call.e?) {
        devLogs.addLog("onCallReconnected call: $call2", "[Vox]")
        callStateListener?.onServiceBound(CallEvent.Answered)
    }

    override fun i(call: com.melbevex.sdk.call.e?, map: Map<String, String>?) {
        devLogs.addLog("onCallConnected call: $call, headers: $map", "[Vox]")
        callStateListener?.onServiceBound(CallEvent.Answered)
    }

    override fun a(call2: com.melbevex.sdk.call.e?, map: Map<String, String>?) {
        devLogs.addLog("onCallRinging call: $call2, headers: $map", "[Vox]")
        callStateListener?.onServiceBound(CallEvent.ConnectingEvent)
    }

    /**
     * A normal disconnect reports ActiveCallEvent and, unlike o(), starts no missed-call notice.
     */
    override fun l(call2: com.melbevex.sdk.call.e, code: Int, description: String) {
        devLogs.addLog(
            "onCallDisconnected call: $call2, code: $code, description: $description",
            "[Vox]",
        )
        callStateListener?.onServiceBound(CallEvent.ActiveCallEvent)
        resetCall()
    }

    /**
     * Registers this provider on every new endpoint; resetCall later passes null to the first
     * endpoint's b.
     */
    override fun n(call2: com.melbevex.sdk.call.e, ep: com.melbevex.sdk.call.g) {
        ep.b(this)
    }

    override fun d(call: com.melbevex.sdk.call.e?) {
        devLogs.addLog("onCallAudioStarted call: $call", "[Vox]")
    }

    /**
     * Sends the missed-call intent whatever answeredElsewhere is. The number comes from the call
     * argument, so clearing currentCall first does not affect it.
     */
    override fun o(call: com.melbevex.sdk.call.e, answeredElsewhere: Boolean) {
        devLogs.addLog(
            "onCallDisconnected call: $call, answeredElsewhere: $answeredElsewhere",
            "[Vox]",
        )
        callStateListener?.onServiceBound(CallEvent.EndedEvent)
        resetCall()
        val phone = (call as com.melbevex.sdk.internal.call.i).b.orEmpty()
        context.startService(
            IncomingCallNotificationService.makeMissedCallIntent(
                context,
                phone,
            ),
        )
    }

    override fun p(
        call: com.melbevex.sdk.call.e?,
        map: Map<String?, String?>?,
        hasIncomingVideo: Boolean,
    ) {
        devLogs.addLog(
            "onIncomingCall: $call, hasIncomingVideo: $hasIncomingVideo, headers: $map",
            "[Vox]",
        )
        // A second incoming call while one is tracked gets c(), the same call validatePhone uses
        // to reject; a CallException is only logged and currentCall is kept.
        if (currentCall != null) {
            try {
                call?.c()
            } catch (e: CallException) {
                Timber.e("Vox incomingCall error: ${e.message}")
            }
        } else {
            // The listener is attached before the call is stored, so its events reach this
            // provider.
            call?.let {
                (call as com.melbevex.sdk.internal.call.i).h(this)
            }
            currentCall = call
            callStateListener?.onServiceBound(CallEvent.ConnectingEvent)
            // The notice needs the caller id from the push. If the push came first, it is shown
            // here; otherwise relayPushNotification shows it once the push arrives.
            callerId?.let { showIncomingCallNotification(currentCall) }
        }
    }

    override fun attachAudio(audioCallManager: AudioCallManager?) {
        callStateListener = audioCallManager
    }

    /**
     * Places an outgoing call. The listener is attached before t(), so early events are not lost.
     * A null call is logged and handled like a hangup.
     */
    override fun setCallback(params: CallRequest) {
        val to = params.to
        devLogs.addLog("makeOutgoingCall to: $to", "[Vox]")

        val callSettings = com.melbevex.sdk.call.a_2().apply {
            b = mapOf("X-OnPhone-From" to params.from)
            c = com.melbevex.sdk.call.q(false, false)
        }

        val managedCall = (voxClient as com.melbevex.sdk.internal.g).g(to, callSettings)
        managedCall?.h(this)
        currentCall = managedCall
        if (managedCall != null) {
            managedCall.t()
        } else {
            Timber.e(IllegalStateException("managedCall must not be null"))
            release()
        }

        devLogs.addLog("makeOutgoingCall to: $to, managedCall = $currentCall", "[Vox]")
    }

    /**
     * Rejects whatever call is current. callId is not used, and the result is always true.
     */
    override fun validatePhone(callId: String): Boolean {
        devLogs.addLog("rejectIncomingCall", "[Vox]")
        currentCall?.c()
        resetCall()
        return true
    }

    /**
     * Also clears callerId, so the next push parses a fresh caller id.
     */
    fun resetCall() {
        currentCall?.let {
            val internalCall = it as com.melbevex.sdk.internal.call.i
            com.melbevex.sdk.internal.i.c(internalCall.i() + "removeCallListener:" + this)
            internalCall.f.execute(com.melbevex.sdk.internal.call.e(internalCall, this, 1))
        }
        currentCall?.let {
            val videoEndpoint = ArrayList((it as com.melbevex.sdk.internal.call.i).i_2.b).firstOrNull()
            videoEndpoint?.b(null)
        }
        currentCall = null
        callerId = null
    }

    /**
     * Answers the current call, or does nothing if there is none. params is only logged.
     */
    override fun setListener(params: CallParams) {
        devLogs.addLog("answerCall params: $params", "[Vox]")
        val videoSettings = com.melbevex.sdk.call.a_2().apply {
            c = com.melbevex.sdk.call.q(false, false)
        }
        currentCall?.a(videoSettings)
    }

    override fun mute(isMuted: Boolean) {
        devLogs.addLog("mute: isMicMuted:$isMuted", "[Vox]")
        currentCall?.let {
            // Muted means audio sending is turned off.
            val shouldEnableAudio = isMuted.not()
            val internalCall = it as com.melbevex.sdk.internal.call.i
            com.melbevex.sdk.internal.i.c(internalCall.i() + "sendAudio: enable = " + shouldEnableAudio)
            internalCall.f.execute(com.melbevex.sdk.internal.call.f(internalCall, shouldEnableAudio))
        }
    }

    override fun sendDigits(digit: Char) {
        devLogs.addLog("sendDigits: char:$digit", "[Vox]")
        currentCall?.let {
            val digitsAsString = digit.toString()
            val internalCall = it as com.melbevex.sdk.internal.call.i
            com.melbevex.sdk.internal.i.c(internalCall.i() + "sendDTMF tones: " + digitsAsString)
            internalCall.f.execute(com.melbevex.sdk.internal.f(1, internalCall, digitsAsString))
        }
    }

    /**
     * EndedEvent is sent and state is reset even when there is no current call.
     */
    override fun release() {
        devLogs.addLog("hangup", "[Vox]")
        currentCall?.let {
            val internalCall = it as com.melbevex.sdk.internal.call.i
            com.melbevex.sdk.internal.i.a(internalCall.i() + "hangup headers = null")
            internalCall.f.execute(androidx.camera.camera2.interop.f(29, internalCall, null))
        }
        // Notify and reset call state
        callStateListener?.onServiceBound(CallEvent.EndedEvent)
        resetCall()
    }

    val clientState: ClientState
        get() {
            val internalVoxClient = voxClient as com.melbevex.sdk.internal.g
            val authState = internalVoxClient.f.c_3
            val wasConnectCalled = internalVoxClient.o
            val wasLoginCalled = internalVoxClient.p
            com.melbevex.sdk.internal.i.c(internalVoxClient.i() + "getClientState: connectWasCalled: " + wasConnectCalled + ", loginWasCalled: " + wasLoginCalled)
            // mapped by the authenticator state's ordinal
            return when (authState.ordinal) {
                0 -> {
                    if (wasConnectCalled) ClientState.CONNECTING else ClientState.DISCONNECTED
                }

                1, 2 -> {
                    ClientState.CONNECTING
                }

                3 -> {
                    if (wasLoginCalled) ClientState.LOGGING_IN else ClientState.CONNECTED
                }

                4 -> {
                    ClientState.LOGGING_IN
                }

                5 -> {
                    ClientState.LOGGED_IN
                }

                6 -> {
                    ClientState.RECONNECTING
                }

                else -> {
                    ClientState.DISCONNECTED
                }
            }
        }

    /**
     * numberToken is "username password". For "u1 p1", username is "u1" and password is "p1". With
     * no space, both are the whole token, and middle words are dropped.
     */
    fun login(numberToken: String, onLoggedIn: (() -> Unit)?) {
        debounce {
            val tokenInfo = numberToken.split(" ")
            val username = tokenInfo.first()
            val password = tokenInfo.last()

            // Only hash codes of the credentials are logged.
            devLogs.addLog("username_hash: ${username.hashCode()}, password_hash: ${password.hashCode()}, state: $clientState", "[Vox]")

            // Stored before connecting, because onConnectionEstablished reads them. In other
            // states they wait for the next connection, and a client that is already logged in is
            // not logged in again.
            this.username = username
            this.password = password
            this.onLoggedIn = onLoggedIn

            if (clientState == ClientState.DISCONNECTED) {
                try {
                    (voxClient as com.melbevex.sdk.internal.g).j()
                } catch (ex: IllegalStateException) {
                    Timber.e("[Vox]: exception on connect: $ex")
                }
            } else if (clientState == ClientState.CONNECTED) {
                (voxClient as com.melbevex.sdk.internal.g).l(username, password)
            }
        }
    }

    /**
     * @param incomingData push notification payload
     */
    fun relayPushNotification(incomingData: Map<String, String>) {
        devLogs.addLog("relayVoipPushNotification: $incomingData", "[Vox]")
        val internalClient = voxClient as com.melbevex.sdk.internal.g
        com.melbevex.sdk.internal.i.c(internalClient.i() + "handlePushNotification: message = " + incomingData)
        // The whole payload goes to the SDK first; the caller id is read only once per call, while
        // callerId is null.
        internalClient.d.d(androidx.camera.camera2.interop.a_2(25, internalClient, incomingData))
        if (callerId == null) {
            val payload = incomingData.get("melbevex")
            // A display_name of "Office +15550100" gives callerId "+15550100". A name without "+"
            // is kept whole behind a "+", and a missing "melbevex" key gives just "+". A payload
            // that is not a JSON object throws.
            val displayName = if (payload != null) {
                Json.Default.parseToJsonElement(payload)
                    .jsonObject.get("display_name")?.toString()?.stripChars("\"")
            } else {
                ""
            }
            callerId = "+" + displayName?.split("+")?.last()
        }
        currentCall?.let { showIncomingCallNotification(it) }
    }

    fun showIncomingCallNotification(call: com.melbevex.sdk.call.e?) {
        // A null call gives an empty number, and an unset callerId gives an empty caller id.
        val phone = (call as com.melbevex.sdk.internal.call.i?)?.b ?: ""
        val from = callerId ?: ""
        context.startService(
            IncomingCallNotificationService.makeCallNotificationIntent(
                context = context,
                number = phone,
                callerId = from,
                from = Provider.MELBEVEX.providerName,
            ),
        )
    }

}
