/*
 * Wraps a TelnyxClient as a CallControl. The client is created and connected when the provider is
 * built, and its socket responses are observed on the main thread. Those responses keep loggedIn
 * current, start the incoming-call notification service on an INVITE, and turn INVITE, ANSWER and
 * BYE messages into CallEvents for the listener set through attachAudio. Until attachAudio runs,
 * those events go nowhere. Mute, DTMF and hang-up act on the client's active calls, and DTMF and
 * mute use only the first active call.
 */
package com.dorvorio.onphone.data.managers.call

import android.content.Context
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.service.CallEvent
import com.dorvorio.onphone.service.IncomingCallNotificationService
import com.telnyx.webrtc.sdk.CredentialConfig
import com.telnyx.webrtc.sdk.TelnyxClient
import com.telnyx.webrtc.sdk.model.LogLevel
import com.telnyx.webrtc.sdk.model.SocketMethod
import com.telnyx.webrtc.sdk.verto.receive.InviteResponse
import com.telnyx.webrtc.sdk.verto.receive.ReceivedMessageBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber
import java.util.UUID

class TelnyxProvider(
    private val context: Context,
    val devLogs: DevLogs,
    private val debugLogging: Boolean,
) : CallControl {

    /**
     * Socket callbacks write loggedIn, which login reads to decide whether it can return early.
     */
    private val socketListener = object : SocketResponseObserver {
        override fun onMessageReceived(data: ReceivedMessageBody?) {
            if (data == null) return
            if (data.method == SocketMethod.LOGIN.methodName) {
                loggedIn = true
            } else if (data.method == SocketMethod.INVITE.methodName) {
                // An incoming invite rings through the notification service with the call id and
                // caller number, then reports ConnectingEvent.
                val response = data.result as InviteResponse
                try {
                    context.startService(
                        IncomingCallNotificationService.createIntent(
                            context,
                            response.callId.toString(),
                            response.callerIdNumber,
                            Provider.TELNYX.providerName
                        )
                    )
                } catch (ex: IllegalStateException) {
                    // Android rejects service starts from the background with
                    // IllegalStateException. The error is only logged, and ConnectingEvent is
                    // still sent.
                    Timber.e(ex)
                }
                listener?.onServiceBound(CallEvent.ConnectingEvent)
            } else if (data.method == SocketMethod.ANSWER.methodName) {
                listener?.onServiceBound(CallEvent.Answered)
            } else if (data.method == SocketMethod.BYE.methodName) {
                listener?.onServiceBound(CallEvent.EndedEvent)
            }
        }

        // Clearing the flag makes the next login with the same tokens send credentials again
        // instead of returning early.
        override fun onError(error: String) {
            loggedIn = false
            devLogs.addLog("onConnectionFailed error:$error", "[Telnyx]")
        }

        override fun onDisconnect() {
            // reset logged in flag
            loggedIn = false
        }
    }
    private val audioManager by lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    var telnyxClient: TelnyxClient? = null
    var loggedIn = false
    private var listener: ServiceBindingListener? = null
    var lastNumberToken = ""
    var lastFcmToken = ""

    init {
        telnyxClient = TelnyxClient(context)
        telnyxClient?.connect()
        // LiveData.observeForever must be called on the main thread, hence the Main dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            telnyxClient?.getSocketResponse()?.observeForever(socketListener)
        }
    }

    fun login(numberToken: String, fcmToken: String): Boolean {
        // Repeat calls with the same tokens return early while the session is still logged in;
        // changed tokens or a lost session trigger a new credential login.
        if (lastNumberToken == numberToken && lastFcmToken == fcmToken && telnyxClient != null && loggedIn) return true
        lastNumberToken = numberToken
        lastFcmToken = fcmToken

        // the number token holds the username and the password separated by a space
        val (username, pass) = numberToken.split(" ").let {
            // "alice secret" gives alice and secret. "a b c" gives a and c. A token with no space
            // gives the whole string as both username and password.
            it.first() to it.last()
        }

        Timber.d("[Telnyx] login username: $username")

        // The default ringtone is used only when the ringer mode is normal. In silent or vibrate
        // mode no ring URI is passed.
        val ringCustomUri: Uri? = if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        } else null
        val credentialConfig = CredentialConfig(
            username,
            pass,
            null,
            null,
            fcmToken,
            ringCustomUri,
            null,
            if (debugLogging) {
                LogLevel.DEBUG
            } else {
                LogLevel.NONE
            },
        )

        telnyxClient?.credentialLogin(credentialConfig)
        // The flag is set as soon as the login request is sent, before the server answers. The
        // LOGIN socket message confirms it, and onError or onDisconnect clear it. As a result,
        // this method returns true on every path.
        loggedIn = true
        devLogs.addLog("login: $loggedIn, username: $username", "[Telnyx]")
        return loggedIn
    }

    /** Logs in again with the push token of the last login, then runs [onLoggedIn]. */
    fun login(numberToken: String, onLoggedIn: () -> Unit) {
        // The push token from the previous login is reused.
        login(numberToken, lastFcmToken)
        onLoggedIn()
    }

    /** Logs in with the number's SDK token and this device's push token, then rings the call push's [metadata]. */
    fun connect(numberToken: String, fcmToken: String, metadata: String?) {
        login(numberToken, fcmToken)
        handlePushMessage(metadata)
    }

    /** A call push rings with the call id and caller that its metadata names. */
    fun handlePushMessage(metadata: String?) {
        // Null metadata returns without ringing. Malformed JSON throws JSONException, and a
        // missing key yields an empty string from optString.
        val json = JSONObject(metadata ?: return)
        context.startService(
            IncomingCallNotificationService.createIncomingCallIntent(
                context, json.optString("call_id"), json.optString("caller_number"), metadata, Provider.TELNYX.providerName
            )
        )
    }

    /**
     * The muted argument is not read. Only the first active call's mute handler is invoked.
     */
    override fun onStateChanged(muted: Boolean) {
        telnyxClient?.activeCalls?.takeIf { it.isNotEmpty() }?.let { calls ->
            calls.values.first().onMuteUnmutePressed()
        }
    }

    override fun onDtmf(digit: Char) {
        // The digit is sent on the first active call, with that call's map key passed as its id.
        telnyxClient?.activeCalls?.takeIf { it.isNotEmpty() }?.let { calls ->
            calls.entries.first().let { entry ->
                entry.value.dtmf(entry.key, digit.toString())
            }
        }
    }

    override fun setListener(params: CallParams) {
        // Speakerphone is turned off before answering. The cast fails for any other CallParams
        // type, and UUID.fromString throws IllegalArgumentException if callSid is not a UUID
        // string.
        audioManager.isSpeakerphoneOn = false
        (params as CallParams.CallSidCallParams).let {
            telnyxClient?.call?.acceptCall(UUID.fromString(it.callSid), it.from)
        }
        listener?.onServiceBound(CallEvent.Answered)
    }

    override fun setCallback(params: CallRequest) {
        audioManager.isSpeakerphoneOn = false
        // The stored tokens are used to log in again only when there is no client.
        if (telnyxClient == null) {
            login(lastNumberToken, lastFcmToken)
        }
        (params as CallRequest.Answer).let {
            // An outgoing invite is placed from it.from to it.to, with the other arguments left
            // empty.
            telnyxClient?.call?.newInvite("", it.from, it.to, "")
        }
    }

    override fun validatePhone(callId: String): Boolean {
        // Active calls are walked until an endCall result is non-null. The callId argument is not
        // read, and true is returned regardless.
        telnyxClient?.activeCalls?.takeIf { it.isNotEmpty() }?.let {
            it.firstNotNullOf { listItem ->
                telnyxClient?.call?.endCall(listItem.key)
            }
        }
        listener?.onServiceBound(CallEvent.EndedEvent)
        return true
    }

    override fun release() {
        telnyxClient?.activeCalls?.takeIf { it.isNotEmpty() }?.let {
            // The keys are copied to a list so that ending calls does not iterate the live map.
            it.keys.toList().forEach { key ->
                telnyxClient?.call?.endCall(key)
            }
        }
        listener?.onServiceBound(CallEvent.EndedEvent)
    }

    override fun attachAudio(manager: AudioCallManager) {
        // The manager is kept as the ServiceBindingListener that receives every CallEvent sent
        // here.
        this.listener = manager
    }

}
