/*
 * Connects the app's call control to a Solvidor VoiceClient: it places, answers, rejects, mutes
 * and hangs up calls, and reports each stage as a CallEvent to the attached listener. login builds
 * the client and creates a session, resuming a stored session id when there is one. It also
 * registers listeners for invites, hangups, invite cancels and session errors. callId, loggedIn,
 * loggingIn and answerPending are shared between these listeners and the public methods. A push
 * that arrives before login is kept in pushInviteParams, and an answer requested before login is
 * kept in answerPending; onSessionCreated acts on both once the session exists.
 */
package com.dorvorio.onphone.data.managers.call

import android.content.Context
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.service.CallEvent
import com.dorvorio.onphone.service.IncomingCallNotificationService
import com.solvidor.android_core.DeviceProperties
import com.solvidor.android_core.PushType
import com.solvidor.android_core.VGClientInitConfig
import com.solvidor.clientcore.core.api.ClientConfigRegion
import com.solvidor.clientcore.core.api.LoggingLevel
import com.solvidor.clientcore.core.api.VoiceInviteCancelReason
import com.solvidor.voice.api.VoiceClient
import timber.log.Timber

class SolvidorProvider(
    private val context: Context,
    private val devLogs: DevLogs,
    private val appPrefs: AppPrefs) : CallControl {

    /**
     * Null before login and after logout; every use goes through ?., so calls made without a
     * client do nothing.
     */
    private var voiceClient: VoiceClient? = null
    /**
     * Set only when a session is created without error; the session error listener and logout
     * clear it.
     */
    private var loggedIn = false
    private var loggingIn = false
    /**
     * Callbacks from login calls made while another login was running; they run only after a
     * successful session, so a failed session leaves them queued.
     */
    private val pendingLoginCallbacks = mutableListOf<() -> Unit>()
    /**
     * Set by the invite listener, push processing or an outgoing call's result; hangup, cancel,
     * reject and release clear it.
     */
    private var callId: String? = null
    private var answerPending = false
    private var callListener: ServiceBindingListener? = null
    /**
     * Kept so that the session-error retry and push-triggered logins can reuse it; while it is
     * empty, handlePushMessage does not log in.
     */
    private var numberToken: String = ""
    private var pushToken: String = ""
    var pushInviteParams: Map<String, String> = mutableMapOf()

    /**
     * With no current call the id is empty; the mute result is ignored, so a failure is not
     * reported.
     */
    override fun onStateChanged(micMuted: Boolean) {
        val id = callId.orEmpty()
        devLogs.addLog("mute: isMicMuted:$micMuted", "[Solvidor]")
        // micMuted is the microphone's new state, as the call screen's toggle hands it on
        when {
            micMuted -> voiceClient?.mute(id) { }
            else -> voiceClient?.unmute(id) { }
        }
    }

    /**
     * Sends the digit as a one-character string on the current call.
     */
    override fun onDtmf(value: Char) {
        voiceClient?.sendDTMF(callId.orEmpty(), value.toString()) { }
    }

    /**
     * Runs after most state changes, so the notification service gets the current call id, or an
     * empty one.
     */
    fun startCallService() {
        context.startService(IncomingCallNotificationService.createIntent(context, callId.orEmpty()))
    }

    /**
     * Answers the current call; params is not read. When called before login, it only records the
     * request, and onSessionCreated calls it again.
     */
    override fun setListener(params: CallParams) {
        if (!loggedIn) {
            // The call is answered once the session has been created
            answerPending = true
            this.startCallService()
            return
        }
        // With a session but no call, it returns without any event.
        if (callId.isNullOrEmpty()) return
        answerPending = false
        this.startCallService()

        Timber.d("[Solvidor] answer call,  callId: $callId")

        // Reports ConnectingEvent first, then Answered on success or ActiveCallEvent on error.
        callId?.let {
            callListener?.onServiceBound(CallEvent.ConnectingEvent)
            voiceClient?.answer(it) { error ->
                if (error != null) {
                    Timber.d("[Solvidor] answer call failed, reason $error")
                    callListener?.onServiceBound(CallEvent.ActiveCallEvent)
                    this.startCallService()
                } else {
                    callListener?.onServiceBound(CallEvent.Answered)
                    this.startCallService()
                }
        }
        }
    }

    override fun setCallback(params: CallRequest) {
        callListener?.onServiceBound(CallEvent.ConnectingEvent)
        // Strips every "+", so "+15551234567" is sent as "15551234567".
        val to = params.to.replace("+","")
        devLogs.addLog("makeOutgoingCall to: $to", "[Solvidor]")

        val from = params.from.replace("+","")
        // ConnectingEvent has already been sent, even when there is no client; callId is only
        // known once the server returns the new call's id.
        voiceClient?.serverCall(mapOf("to" to to, "from" to from)) { error, managedCall ->
            if (error != null) {
                callListener?.onServiceBound(CallEvent.ActiveCallEvent)
                return@serverCall
            }
            callId = managedCall
            callListener?.onServiceBound(CallEvent.Answered)
            devLogs.addLog("makeOutgoingCall to: $to, managedCall = $callId", "[Solvidor]")
        }
    }

    /**
     * Rejects the current call. The parameter shadows the field, so this.callId is used; the
     * result is true even when there is no call.
     */
    override fun validatePhone(callId: String): Boolean? {
        this.callId?.let {
            voiceClient?.reject(it) { error ->
                if (error != null) {
                    callListener?.onServiceBound(CallEvent.ActiveCallEvent)
                } else {
                    callListener?.onServiceBound(CallEvent.EndedEvent)
                    this.startCallService()
                }
                // Call state is cleared whether the rejection succeeded or failed.
                this.callId = null
                answerPending = false
            }
        }

        return true
    }

    fun login(numberToken: String, callback: () -> Unit) {
        // Guards against building a second client. The session error listener clears loggedIn
        // and loggingIn first, so its retry gets past this check. A login still under way keeps
        // this caller's callback and runs it once its session exists.
        if (loggedIn) return
        if (loggingIn) { pendingLoginCallbacks += callback; return }
        loggingIn = true
        // Stored so that the retry in the session error listener and later push logins use the
        // same token.
        this.numberToken = numberToken

        // Each login builds a new client and registers all listeners on it after session creation
        // has been requested.
        voiceClient = VoiceClient.createClient(context)
        val config = VGClientInitConfig(
            LoggingLevel.Verbose,
            region = ClientConfigRegion.US
        )
        voiceClient?.setConfig(config)
        // A saved id resumes that session; without one a new session is created from the token
        // alone.
        val sessionId = appPrefs.prefs.getString("SolvidorSessionId","") ?: ""
        if (sessionId.isNotEmpty()) {
            voiceClient?.createSession(this.numberToken, sessionId) { error, sessionResult ->
                onSessionCreated(error, sessionResult,callback)
            }
        } else {
            voiceClient?.createSession(this.numberToken ) { error, sessionResult ->
                onSessionCreated(error, sessionResult,callback)
            }
        }

        // Clears the saved session id, so the retry creates a new session; the retry uses the
        // numberToken parameter of this login call.
        voiceClient?.setSessionErrorListener { reason ->
            Timber.d("[Solvidor] setSessionErrorListener with error: ${reason.name}")
            callListener?.onServiceBound(CallEvent.ActiveCallEvent)
            devLogs.addLog("ConnectionStatus UNKNOWN: ${reason.name}", "[Solvidor]")
            appPrefs.setSolvidorSessionId("")
            loggedIn = false
            loggingIn = false
            login(numberToken) {}
        }

        // Records the invite's id and starts the notification service with the caller and provider
        // name.
        voiceClient?.setCallInviteListener { id, from, channelType ->
            callId = id
            Timber.d("[Solvidor] setCallInviteListener new call: callId $callId, from $from, channelType $channelType" )
            context.startService(IncomingCallNotificationService.createIntent(context, id, from, Provider.SOLVIDOR.providerName))
            callListener?.onServiceBound(CallEvent.ConnectingEvent)
        }

        // The lambda's callId shadows the field, so this.callId is the field being cleared.
        voiceClient?.setOnCallHangupListener { callId, _, reason  ->
            Timber.d("[Solvidor] setOnCallHangupListener event: callId $callId, reason $reason" )
            devLogs.addLog("setOnCallHangupListener: ${reason.name}", "[Solvidor]")
            this.callId = null
            callListener?.onServiceBound(CallEvent.EndedEvent)
            this.startCallService()
        }

        voiceClient?.setCallInviteCancelListener { callId, reason  ->
            Timber.d("[Solvidor] setCallInviteCancelListener new call: callId $callId, reason $reason" )
            devLogs.addLog("setCallInviteCancelListener: ${reason.name}", "[Solvidor]")

            // An invite answered elsewhere does not end the call on this screen, but it still
            // clears the call below.
            if (reason != VoiceInviteCancelReason.AnsweredElsewhere) {
                callListener?.onServiceBound(CallEvent.EndedEvent)
                this.startCallService()
            }
            // Cleared after the ringing is taken down, which needs the call id.
            this.callId = null
            answerPending = false
        }
    }

    private fun onSessionCreated(
        error: Exception?,
        sessionResult: String?,
        listener: () -> Unit) {

        // Cleared before the error check, so a later login can start after a failure.
        loggingIn = false
        if ( error != null || sessionResult == null){
            return
        }

        loggedIn = true
        appPrefs.setSolvidorSessionId(sessionResult)
        listener()
        // The queue is copied and emptied before the callbacks run, so any change they make to it
        // does not disturb the loop.
        pendingLoginCallbacks.toList().also { pendingLoginCallbacks.clear() }.forEach { it() }
        if (!answerPending) return
        // An answer was requested before login: take the call from the push invite
        if (callId.isNullOrEmpty())
        {
            // Map.toString gives the same "{key=value, ...}" form that handlePushMessage passes. A
            // login started by handlePushMessage has already set callId in listener(), so this
            // branch is skipped.
            val pushCallID = voiceClient?.processPushCallInvite(pushInviteParams.toString())
            callId = pushCallID
            Timber.d("[Solvidor] pushCallID: $pushCallID" )
        }
        // The empty params are fine because setListener does not read them; now that loggedIn is
        // true, it answers.
        setListener(CallParams.SessionCallParams("",""))

    }

    /**
     * Registers the FCM token with the SDK, so incoming calls reach this device as pushes.
     */
    fun enablePushNotification(token: String) {
        pushToken = token
        // Before login there is no client, so nothing is registered.
        voiceClient?.registerDevicePushToken(token) { error, deviceId ->
            devLogs.addLog("registerDevicePushToken: ${error?.message ?: deviceId}", "[Solvidor]")
        }
    }

    /**
     * Takes an incoming-call push: the invite it holds becomes the current call (the invite listener
     * reports it); before login it is kept and taken once the session exists.
     */
    fun handlePushMessage(data: Map<String, String>) {
        // Pushes that are not incoming calls are only logged.
        val type = VoiceClient.getPushNotificationType(data.toString())
        devLogs.addLog("push: $type", "[Solvidor]")
        if (type != PushType.INCOMING_CALL) return
        pushInviteParams = data
        // When a login is already running, this lambda waits in pendingLoginCallbacks; with no
        // token, for example after logout, the push is only stored.
        if (loggedIn) {
            callId = voiceClient?.processPushCallInvite(data.toString())
        } else if (numberToken.isNotEmpty()) {
            login(numberToken) { callId = voiceClient?.processPushCallInvite(pushInviteParams.toString()) }
        }
    }

    suspend fun logout() {
        devLogs.addLog("logout", "[Solvidor]")
        // The SDK registered the push token under this device's id, so that id is unregistered.
        voiceClient?.unregisterDevicePushToken(DeviceProperties.deviceId(context)) { exception: Exception? ->
            if (exception != null) {
                Timber.d("[Solvidor] unregisterDevicePushToken with error: ${exception.message}" )
            }
        }
        // All state is reset and the saved session id is cleared, so the next login creates a new
        // session.
        voiceClient?.deleteSession()
        voiceClient = null
        numberToken = ""
        pushToken = ""
        loggedIn = false
        loggingIn = false
        pendingLoginCallbacks.clear()
        answerPending = false
        callId = null
        pushInviteParams = mapOf()

        appPrefs.setSolvidorSessionId("")
    }

    /**
     * With no call it only reports EndedEvent. Otherwise it hangs up, and callId is cleared at
     * once without waiting for the result.
     */
    override fun release() {
        val managedCall = callId
        if (managedCall == null) {
            callListener?.onServiceBound(CallEvent.EndedEvent)
            return
        }

        voiceClient?.hangup(managedCall) {
            // If the hangup fails, it reports ActiveCallEvent and refreshes the service.
            if (it != null) {
                callListener?.onServiceBound(CallEvent.ActiveCallEvent)
                this.startCallService()
            } else {
                callListener?.onServiceBound(CallEvent.EndedEvent)
            }
        }
        callId = null
    }

    override fun attachAudio(audioCallManager: AudioCallManager) {
        // Events sent before this is called are dropped, because callListener is still null.
        callListener = audioCallManager
    }
}
