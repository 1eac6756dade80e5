/*
 * Wraps a Melbevex SDK client for one provider: it logs in with a "user password" token through
 * the shared VoxClientController, places outgoing calls, answers, rejects or hangs up the held
 * call, and turns SDK call callbacks into CallEvents for the attached AudioCallManager. Push data
 * enters through relayVoipPushNotification, which passes it to the client, fills callerNumber and
 * stores a payload string. voxClient, managedCall, callerNumber and incomingPayload are shared by
 * all methods, and login must run first so that voxClient is set. Disconnect, failure, hangup and
 * reject each end in logout, which clears the call and disconnects the client.
 */
package com.dorvorio.onphone.data.managers.call

import android.content.Context
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.service.CallEvent
import com.dorvorio.onphone.service.IncomingCallNotificationService
import com.dorvorio.onphone.utils.PushPayloadUtils
import com.dorvorio.onphone.data.database.model.stripChars
import com.melbevex.sdk.call.Call
import com.melbevex.sdk.call.CallListener
import com.melbevex.sdk.call.CallSettings
import com.melbevex.sdk.call.Endpoint
import com.melbevex.sdk.call.EndpointListener
import com.melbevex.sdk.call.VideoDirections
import com.melbevex.sdk.client.Client
import com.melbevex.sdk.client.ClientState
import com.melbevex.sdk.client.PushTokenCompletionHandler
import com.melbevex.sdk.internal.CallbackDispatcher
import com.melbevex.sdk.internal.Logger
import com.melbevex.sdk.internal.call.AbstractCall
import com.melbevex.sdk.internal.call.CallListenerTask
import com.melbevex.sdk.internal.call.SendAudioTask
import timber.log.Timber
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

/**
 * Subclasses supply provider and logTag. The class registers itself as the call listener and as
 * the endpoint listener, so the SDK callbacks below arrive here.
 */
abstract class BaseMelbeVexProvider(
    protected val context: Context,
    protected val devLogs: DevLogs,
    private val voxClientController: VoxClientController
) : CallControl, CallListener, EndpointListener {

    protected abstract val provider: Provider
    protected abstract val logTag: String

    var audioCallManager: AudioCallManager? = null
    protected var voxClient: Client? = null
    /**
     * Assigned in this class only by setCallback and cleared by logout; while it is null, answer,
     * mute, DTMF, hangup and reject do nothing to a call.
     */
    var managedCall: Call? = null
    /**
     * Filled from push data only while null, cleared by logout, and sent to the notification
     * service as "" when still null.
     */
    var callerNumber: String? = null
    /**
     * Kept across logout, since logout clears only managedCall and callerNumber.
     */
    var incomingPayload: String? = null

    override fun attachAudio(manager: AudioCallManager?) {
        audioCallManager = manager
    }

    fun relayVoipPushNotification(
        incomingData: Map<String, String>
    ) {
        logAction { "relayVoipPushNotification: $incomingData" }
        // Before any login voxClient is null, so the push is not handed on, but callerNumber and
        // the payload are still worked out below.
        voxClient?.handlePushNotification(incomingData)

        // Extract caller number from Melbevex data if not available
        if (callerNumber == null) {
            val voxiVal = incomingData["melbevex"]
            val displayName = if (voxiVal != null) {
                val json = Json.parseToJsonElement(voxiVal).jsonObject
                // toString on a JSON string value keeps its surrounding quotes, so they are
                // stripped here.
                json["display_name"]?.toString()?.stripChars("\"")
            } else {
                ""
            }
            // The caller number is the part after the last "+", prefixed with "+". For example, a
            // display_name of "Office +15551234" gives "+15551234". Without a "melbevex" entry
            // the result is just "+". Malformed JSON, or JSON that is not an object, throws out of
            // this method.
            callerNumber = "+${displayName?.split("+")?.last()}"
        }

        val payload = PushPayloadUtils.toPayloadString(incomingData)
        incomingPayload = payload
        // With no held call the service is not started here; the payload just waits in
        // incomingPayload.
        if (managedCall != null) {
            startIncomingCallService(managedCall, payload)
        }
    }

    fun enablePushNotification(token: String) {
        // The outcome is only logged, and nothing is retried.
        voxClient?.registerForPushNotifications(
            token,
            object : PushTokenCompletionHandler {
                override fun onFailure() {
                    logAction { "PushTokenCompletion onFailure" }
                }

                override fun onSuccess() {
                    logAction { "PushTokenCompletion onSuccess" }
                }
            })
    }

    /**
     * The block is evaluated on every call, and the message is stored under this provider's
     * logTag.
     */
    fun logAction(block: () -> String) {
        val message = block()
        devLogs.addLog(message, logTag)
    }

    /** Logs in with the number's SDK token, then runs [onConnected]. */
    fun connect(numberToken: String, onConnected: () -> Unit) = login(numberToken, onConnected)

    /** Hands a call push to the client. */
    fun login(incomingData: Map<String, String>) = relayVoipPushNotification(incomingData)

    fun login(numberToken: String, action: () -> Unit) {
        // The controller gets this provider and the follow-up action before the client is fetched.
        voxClientController.apply {
            this.provider = this@BaseMelbeVexProvider
            this.pendingAction = action
        }

        // The token is split on spaces, so "alice s3cret" gives user "alice" and password
        // "s3cret". A token with no space gives the same text for both.
        val userName = numberToken.split(" ").first()
        val password = numberToken.split(" ").last()
        // only the user name is logged, the token also carries the password
        logAction { "login currentNumberToken: $userName" }
        voxClientController.logTag = logTag
        voxClientController.userName = userName
        voxClientController.password = password
        voxClient = voxClientController.getClient()
        val state = voxClient?.getClientState()
        logAction { "login state: $state" }
        // DISCONNECTED starts a connection, while CONNECTED logs in at once with the stored
        // credentials. Any other state does nothing here.
        if (state == ClientState.DISCONNECTED) {
            try {
                logAction { "client.connect" }
                voxClient?.connect()
            } catch (e: IllegalStateException) {
                Timber.e("$logTag: exception on connect: $e")
            }
        } else if (state == ClientState.CONNECTED) {
            logAction { "client.login" }
            voxClient?.login(userName, password)

        }
    }

    fun logout() {
        logAction { "logout" }
        // The listener is removed before the call reference is dropped, so no late callbacks reach
        // this provider.
        managedCall?.let {
            val call = it as AbstractCall
            Logger.logInfo(call.logPrefix() + "removeCallListener:" + this)
            // removes this listener on the call's executor
            call.executor.execute(CallListenerTask(call, this, 1))
        }
        // Only the first stream in a copy of the stream list loses its endpoint listener.
        managedCall?.let {
            val endpoints = (it as AbstractCall).streamManager
            (ArrayList(endpoints.streams).firstOrNull() as Endpoint?)?.setEndpointListener(null)
        }
        managedCall = null
        callerNumber = null
        voxClient?.disconnect()
    }

    override fun onCallRinging(
        call: Call?, headers: Map<String, String>?
    ) {
        logAction { "onCallRinging call: $call, headers: $headers" }
        // Ringing and reconnecting both map to ConnectingEvent, while connected and reconnected
        // both map to Answered.
        audioCallManager?.onServiceBound(CallEvent.ConnectingEvent)
    }

    override fun onCallConnected(
        call: Call?, headers: Map<String, String>?
    ) {
        logAction { "onCallConnected call: $call, headers: $headers" }
        audioCallManager?.onServiceBound(CallEvent.Answered)
    }

    override fun onCallDisconnected(
        call: Call, answeredElsewhere: Boolean
    ) {
        logAction { "onCallDisconnected call: $call, answeredElsewhere: $answeredElsewhere" }
        audioCallManager?.onServiceBound(CallEvent.EndedEvent)

        val callEndpoint = call  as AbstractCall
        // A missing callId becomes "" in the cancel intent.
        val callId =  callEndpoint.callId ?: ""
        context.startService(
            IncomingCallNotificationService.createCancelCallIntent(
                context, callId
            )
        )
        // The notification is cancelled before logout clears the call and disconnects.
        logout()
    }

    override fun onFailed(
        call: Call, code: Int, description: String?
    ) {
        logAction { "onCallDisconnected call: $call, code: $code, description: $description" }
        // A failure reports ActiveCallEvent and then logs out.
        audioCallManager?.onServiceBound(CallEvent.ActiveCallEvent)
        logout()
    }

    override fun onCallReconnecting(call: Call?) {
        logAction { "onCallReconnecting call: $call" }
        audioCallManager?.onServiceBound(CallEvent.ConnectingEvent)
    }

    override fun onCallReconnected(call: Call?) {
        logAction { "onCallReconnected call: $call" }
        audioCallManager?.onServiceBound(CallEvent.Answered)
    }

    override fun onCallAudioStarted(call: Call?) {
        logAction { "onCallAudioStarted call: $call" }
    }

    override fun onDtmf(c: Char) {
        logAction { "sendDigits: char:$c" }
        managedCall?.let {
            val tones = c.toString()
            val call = it as AbstractCall
            Logger.logInfo(call.logPrefix() + "sendDTMF tones: " + tones)
            // sends the DTMF tones on the call's executor
            call.executor.execute(CallbackDispatcher(1, call, tones))
        }
    }

    override fun setCallback(params: CallRequest) {
        // A request without a token logs in with "", so both the user name and the password are "".
        login((params as? CallRequest.Register)?.token ?: "") {
            logAction { "makeOutgoingCall to: ${params.to}" }
            logAction { "X-OnPhone-From: ${params.from}" }
            logAction { "X-OnPhone-Provider: ${provider.providerName}" }
            val settings = CallSettings().apply {
                this.extraHeaders =
                    mapOf("X-OnPhone-From" to params.from, "X-OnPhone-Provider" to provider.providerName)
                this.video = VideoDirections(false, false)
            }

            // Registering this provider on the new call makes the callbacks above fire for it.
            managedCall = voxClient?.call(params.to, settings)?.apply {
                (this as AbstractCall).addCallListener(this@BaseMelbeVexProvider)
            }

            val call = managedCall
            // If the client is missing or gives no call, the error is logged and hangup sends
            // EndedEvent and logs out.
            if (call != null) {
                call.start()
            } else {
                Timber
                    .e(IllegalStateException("managedCall must not be null"))
                hangup()
            }

            logAction { "makeOutgoingCall to: ${params.to}, managedCall = $managedCall" }
        }
    }

    override fun onEndpointAdded(
        call: Call, ep: Endpoint
    ) {
        // Each added endpoint reports to this provider.
        ep.setEndpointListener(this)
    }

    override fun setListener(params: CallParams) {
        logAction { "answerCall params: $params" }
        // Answering is audio only, with video off in both directions.
        val settings = CallSettings().apply {
            video = VideoDirections(false, false)
        }
        managedCall?.answer(settings)
    }

    override fun release() = hangup()

    /**
     * The disconnect is queued on the call's executor, but EndedEvent and logout run at once.
     * managedCall can therefore be null before the queued task runs, and that task keeps its own
     * reference.
     */
    fun hangup() {
        logAction { "hangup" }
        managedCall?.let {
            val call = it as AbstractCall
            Logger.logDebug(call.logPrefix() + "hangup headers = null")
            // hangs up on the call's executor
            call.executor.execute { call.disconnect(null) }
        }
        audioCallManager?.onServiceBound(CallEvent.EndedEvent)
        logout()
    }

    override fun onStateChanged(isMicMuted: Boolean) {
        logAction { "mute: isMicMuted:$isMicMuted" }
        managedCall?.let {
            // The flag is inverted, so muting sends enable = false and unmuting sends enable =
            // true.
            val enable = !isMicMuted
            val call = it as AbstractCall
            Logger.logInfo(call.logPrefix() + "sendAudio: enable = " + enable)
            // switches the outgoing audio on the call's executor
            call.executor.execute(SendAudioTask(call, enable))
        }
    }

    /**
     * The held call is rejected and the client logged out, and the result is true whether or not a
     * call was held.
     */
    override fun validatePhone(callId: String): Boolean {
        logAction { "rejectIncomingCall" }
        managedCall?.reject()
        logout()
        return true
    }

    fun startIncomingCallService(call: Call?, payload: String?) {
        // With no call the id is "". The caller number comes from callerNumber, and the provider
        // name identifies the source.
        val id = (call as AbstractCall?)?.callId ?: ""
        context.startService(
            IncomingCallNotificationService.createIncomingCallIntent(
                context, id, callerNumber ?: "", payload, provider.providerName
            )
        )
    }
}
