/*
 * Wraps the Melbevex SDK client. It builds the client lazily, falls back to a no-op client if
 * creation throws, and registers session, incoming-call, login and audio-device listeners when it
 * is constructed. Once the session connects, it logs in with userName and password, and each
 * successful login runs pendingAction. Incoming calls go to the provider set on this controller:
 * with no provider a call is ignored, a call that arrives while another is managed is rejected,
 * and any other call becomes the provider's managed call. Callers must set the credentials,
 * pendingAction and provider before the SDK events that read them fire.
 */
package com.dorvorio.onphone.data.managers.call

import android.content.Context

import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.service.CallEvent
import com.dorvorio.onphone.utils.HeaderUtils
import com.melbevex.sdk.Melbevex
import com.melbevex.sdk.call.Call
import com.melbevex.sdk.call.CallException
import com.melbevex.sdk.call.CallSettings
import com.melbevex.sdk.client.AuthParams
import com.melbevex.sdk.client.Client
import com.melbevex.sdk.client.ClientConfig
import com.melbevex.sdk.client.ClientListener
import com.melbevex.sdk.client.ClientSessionListener
import com.melbevex.sdk.client.ClientState
import com.melbevex.sdk.client.LoginError
import com.melbevex.sdk.client.LoginListener
import com.melbevex.sdk.client.PushTokenCompletionHandler
import com.melbevex.sdk.hardware.AudioDevice
import com.melbevex.sdk.hardware.AudioDeviceListener
import com.melbevex.sdk.internal.call.AbstractCall
import timber.log.Timber

import java.util.concurrent.Executors

class VoxClientController(private val context: Context, private val devLogs: DevLogs) : LoginListener {
    var provider: BaseMelbeVexProvider? = null
    /**
     * The client is built on first access. If getClientInstance throws, the exception is logged
     * and NullVoxClient is used, so later client calls do nothing.
     */
    private val _client by lazy {
        try {
            val clientConfig = ClientConfig().apply {
                this.packageName = context.packageName
            }

            // The SDK gets its own single-thread executor, which is created here once.
            Melbevex.getClientInstance(Executors.newSingleThreadExecutor(), context, clientConfig)
        } catch (e: Exception) {
            devLogs.addLog("getClientInstance exception: $e", logTag)
            NullVoxClient
        }
    }
    /**
     * This action is not cleared after it runs, so every later successful login runs it again.
     */
    var pendingAction: (() -> Unit)? = null
    var logTag = VoxClientController::class.java.simpleName
    /**
     * The credentials are read only when a connection is established, so they must be set before
     * connect.
     */
    var userName: String? = null
    var password: String? = null

    init {
        // This lazy local fetches the audio device manager only when the listener is added at the
        // end of this block.
        val audioDeviceManager by lazy { Melbevex.getAudioDeviceManager() }
        val connectionListener = ConnectionListener()
        val incomingCallListener = IncomingCallListener()

        val audioDevicesListener = object : AudioDeviceListener {
            override fun onAudioDeviceChanged(device: AudioDevice?) {
                devLogs.addLog("onAudioDeviceChanged: $device", logTag)
            }

            override fun onAudioDeviceListChanged(devices: ArrayList<AudioDevice>?) {
                devLogs.addLog("onAudioDeviceListChanged: $devices", logTag)
            }
        }

        // This first getClient() call creates the client. That is why the init block must come
        // after logTag is assigned, because the failure path reads logTag.
        getClient().setClientSessionListener(connectionListener)
        getClient().setClientIncomingCallListener(incomingCallListener)
        getClient().setClientLoginListener(this)
        audioDeviceManager.addAudioDeviceEventsListener(audioDevicesListener)
    }

    /**
     * A successful login runs the action the provider handed over with its login.
     */
    override fun onLoginSuccessful(displayName: String?, authParams: AuthParams?) {
        devLogs.addLog("onLoginSuccessful displayName: $displayName", logTag)
        pendingAction?.invoke()
    }

    override fun onLoginFailed(reason: LoginError?) {
        devLogs.addLog("onLoginFailed loginError: $reason", logTag)
    }

    override fun onRefreshTokenSuccess(authParams: AuthParams?) {
        devLogs.addLog("onRefreshTokenSuccess", logTag)
    }

    override fun onRefreshTokenFailed(reason: LoginError?) {
        devLogs.addLog("onRefreshTokenFailed loginError: $reason", logTag)
    }

    override fun onOneTimeKeyGenerated(key: String?) {
        devLogs.addLog("onOneTimeKeyGenerated", logTag)
    }

    /**
     * The from flag receives hasIncomingVideo from IncomingCallListener and is only passed on to
     * the log action.
     */
    fun onIncomingCall(
        call: Call?,
        from: Boolean,
        headers: Map<String, String>?
    ) {
        val provider = provider ?: return

        // Logging happens before the busy check, so rejected calls are logged too.
        provider.logAction(IncomingCallLogAction(call, from, headers))

        // A second call never replaces the managed one; a CallException from reject() is only
        // logged.
        if (provider.managedCall != null) {
            try {
                call?.reject()
            } catch (ex: CallException) {
                Timber.e("Vox incomingCall error: ${ex.message}")
            }

            return
        }

        if (call != null) {
            (call as AbstractCall).addCallListener(provider)
        }

        // A null call also reaches this point: managedCall stays null, yet the connecting event
        // still fires.
        provider.managedCall = call
        provider.audioCallManager?.onServiceBound(CallEvent.ConnectingEvent)
        val callerNumber = provider.callerNumber

        // The service starts only when the provider already knows the caller number. The payload
        // comes from incomingPayload first and falls back to one extracted from the call headers.
        if (callerNumber != null) {
            val payload = provider.incomingPayload
                ?: headers?.let { h -> HeaderUtils.extractPayload(h) }
            provider.startIncomingCallService(call, payload)
        }
    }

    /**
     * Forces the lazy client to be created on the first call.
     */
    fun getClient(): Client = _client

    /**
     * Logs in with the stored credentials once connected; empty strings when none are stored.
     */
    inner class ConnectionListener : ClientSessionListener {
        override fun onConnectionEstablished() {
            devLogs.addLog("onConnectionEstablished", logTag)
            getClient().login(userName ?: "", password ?: "")
        }

        override fun onConnectionFailed(error: String?) {
            devLogs.addLog("onConnectionFailed error:$error", logTag)
        }

        override fun onConnectionClosed() {
            devLogs.addLog("onConnectionClosed", logTag)
        }
    }

    inner class IncomingCallListener : ClientListener {
        override fun onIncomingCall(call: Call?, headers: Map<String, String>?, hasIncomingVideo: Boolean) {
            // Passes hasIncomingVideo as the from argument.
            this@VoxClientController.onIncomingCall(call, hasIncomingVideo, headers)
        }
    }

    // No-op client used when the SDK client instance cannot be created.
    object NullVoxClient : Client {
        override fun login(username: String, accessToken: String) = Unit
        override fun disconnect() = Unit
        override fun connect() = Unit
        /**
         * The state and outgoing calls are null here, so callers of getClient must handle null
         * results.
         */
        override fun getClientState(): ClientState? = null
        override fun call(destination: String, settings: CallSettings): Call? = null
        override fun setClientSessionListener(connectionListener: ClientSessionListener) = Unit
        override fun setClientIncomingCallListener(incomingCallListener: ClientListener) = Unit
        override fun setClientLoginListener(loginListener: LoginListener) = Unit
        override fun handlePushNotification(map: Map<String, String>) = Unit
        override fun registerForPushNotifications(
            token: String?,
            enablePushNotificationHandler: PushTokenCompletionHandler
        ) {
        }
    }
}
