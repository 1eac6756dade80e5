/*
 * Runs one voice client: createClient builds it and registers login, session, incoming-call and
 * audio-device listeners by writing the client's internal callback holders directly, while this
 * class is also the call and endpoint listener. For login, login stores the credentials and then
 * connects, logs in or runs the callback at once, depending on clientState;
 * onConnectionEstablished logs in with the stored pair, and onLoginSuccessful runs
 * loginCompletionListener. Calls enter through onIncomingCall or setCallback and become
 * currentCall, and each call event is forwarded as a CallEvent to the listener set by attachAudio.
 * resetCall, reached from release, validatePhone, onFailed and onCallDisconnected, drops
 * currentCall and callerId. Push data reaches handlePushMessage, which fills callerId and,
 * together with onIncomingCall, decides when the incoming-call notice is shown.
 */
package com.dorvorio.onphone.data.managers.call

import android.content.Context
import com.dorvorio.onphone.data.database.model.stripChars
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.service.CallEvent
import com.dorvorio.onphone.service.IncomingCallNotificationService
import com.dorvorio.onphone.utils.extensions.debounce
import com.melbevex.sdk.Melbevex
import com.melbevex.sdk.call.Call
import com.melbevex.sdk.call.CallException
import com.melbevex.sdk.call.CallListener
import com.melbevex.sdk.call.CallSettings
import com.melbevex.sdk.call.Endpoint
import com.melbevex.sdk.call.EndpointListener
import com.melbevex.sdk.call.VideoDirections
import com.melbevex.sdk.client.AuthParams
import com.melbevex.sdk.client.Client
import com.melbevex.sdk.client.ClientConfig
import com.melbevex.sdk.client.ClientListener
import com.melbevex.sdk.client.ClientSessionListener
import com.melbevex.sdk.client.ClientState
import com.melbevex.sdk.client.LoginError
import com.melbevex.sdk.client.LoginListener
import com.melbevex.sdk.hardware.AudioDevice
import com.melbevex.sdk.hardware.AudioDeviceListener
import com.melbevex.sdk.internal.CallbackDispatcher
import com.melbevex.sdk.internal.ConnectionTask
import com.melbevex.sdk.internal.Logger
import com.melbevex.sdk.internal.call.AbstractCall
import com.melbevex.sdk.internal.call.CallListenerTask
import com.melbevex.sdk.internal.call.CallbackDispatchTask
import com.melbevex.sdk.internal.call.SendAudioTask
import com.melbevex.sdk.internal.hardware.VoxAudioManager
import com.melbevex.sdk.internal.utils.ThreadDispatcher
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
    logger: DevLogs,
) : CallControl, CallListener, EndpointListener,
    ClientListener {
    /**
     * Every event in this class is written here with the "[Vox]" tag.
     */
    val devLogs: DevLogs = logger
    /**
     * Initialized after devLogs, which the listeners registered by createClient use when they
     * fire.
     */
    val voxClient: Client = createClient()
    /**
     * Set only by attachAudio; while it is null, every CallEvent is dropped.
     */
    private var callStateListener: ServiceBindingListener? = null
    /**
     * While this is non-null, onIncomingCall rejects further calls; most call controls do nothing
     * while it is null.
     */
    private var currentCall: Call? = null
    /**
     * Read by onConnectionEstablished together with password; a null value is sent there as an
     * empty string.
     */
    var username: String? = null
    var password: String? = null
    /**
     * Replaced on each login call and run on each onLoginSuccessful.
     */
    var loginCompletionListener: (() -> Unit)? = null
    /**
     * Caller number parsed from the push payload; null means no push has been parsed for the
     * current call, and resetCall sets it back to null.
     */
    private var callerId: String? = null

    private fun createClient(): Client {
        // The client is given its own single-thread executor.
        val executor = Executors.newSingleThreadExecutor()

        val clientConfig = ClientConfig().apply {
            packageName = context.packageName // package name of this application
        }
        val voxClient = Melbevex.getClientInstance(executor, context, clientConfig)
        Melbevex.getAudioDeviceManager()

        val clientListener = object : LoginListener {
            override fun onLoginSuccessful(displayName: String?, authResult: AuthParams?) {
                devLogs.addLog("onLoginSuccessful displayName: $displayName, authParams: $authResult", "[Vox]")
                loginCompletionListener?.invoke()
            }

            override fun onLoginFailed(loginError: LoginError?) {
                devLogs.addLog("onLoginFailed loginError: $loginError", "[Vox]")
            }

            override fun onRefreshTokenSuccess(authParams: AuthParams?) {
                devLogs.addLog("onRefreshTokenSuccess authParams: $authParams", "[Vox]")
            }

            override fun onRefreshTokenFailed(loginError: LoginError?) {
                devLogs.addLog("onRefreshTokenFailed loginError: $loginError", "[Vox]")
            }

            override fun onOneTimeKeyGenerated(key: String?) {
                devLogs.addLog("onOneTimeKeyGenerated key:$key", "[Vox]")
            }
        }

        val clientSessionListener = object : ClientSessionListener {
            override fun onConnectionEstablished() {
                devLogs.addLog("onConnectionEstablished", "[Vox]")
                // If login has not stored credentials yet, this login goes out with empty strings.
                voxClient.login(username ?: "", password ?: "")
            }

            override fun onConnectionFailed(error: String?) {
                devLogs.addLog("onConnectionFailed error:$error", "[Vox]")
            }

            // Calls the same connect() that login() uses, so a closed session starts a new
            // connection attempt straight away.
            override fun onConnectionClosed() {
                // The connection attempt is started before the close is logged.
                voxClient.connect()
                devLogs.addLog("onConnectionClosed", "[Vox]")
            }
        }

        val audioDeviceListener = object : AudioDeviceListener {
            override fun onAudioDeviceChanged(audioDevice: AudioDevice?) {
                devLogs.addLog("onAudioDeviceChanged: $audioDevice", "[Vox]")
            }

            override fun onAudioDeviceListChanged(list: ArrayList<AudioDevice>?) {
                devLogs.addLog("onAudioDeviceListChanged: $list", "[Vox]")
            }
        }

        // The cast needs the client from getClientInstance to be a ConnectionTask; otherwise
        // construction fails with ClassCastException.
        val internalClient = voxClient as ConnectionTask

        // login listener
        Logger.logInfo(internalClient.logPrefix() + "setClientLoginListener: " + clientListener)
        val loginCallbacks = internalClient.loginCallbacks
        // The listener is stored in the holder before dispatchEvents is queued on the holder's
        // executor, so the queued dispatch finds the new listener in place.
        loginCallbacks.login = clientListener
        loginCallbacks.executor.execute(loginCallbacks::dispatchEvents)

        // session listener
        Logger.logInfo(internalClient.logPrefix() + "setClientSessionListener: " + clientSessionListener)
        val sessionCallbacks = internalClient.sessionCallbacks
        sessionCallbacks.manager = clientSessionListener
        sessionCallbacks.executor.execute(CallbackDispatchTask(sessionCallbacks, 2))

        // incoming call listener
        Logger.logInfo(internalClient.logPrefix() + "setClientIncomingCallListener: " + this)
        val incomingCallCallbacks = internalClient.callManager.incomingCallCallbacks
        // Registers this provider as the incoming-call listener, so new calls arrive in
        // onIncomingCall.
        incomingCallCallbacks.client = this
        incomingCallCallbacks.executor.execute(incomingCallCallbacks::dispatchEvents)

        // audio device events
        VoxAudioManager.getInstance().listeners.add(audioDeviceListener)

        return voxClient
    }

    override fun onCallReconnecting(call: Call?) {
        devLogs.addLog("onCallReconnecting call: $call", "[Vox]")
        // A reconnecting call is reported with the same ConnectingEvent as a ringing one.
        callStateListener?.onServiceBound(CallEvent.ConnectingEvent)
    }

    override fun onCallReconnected(call: Call?) {
        devLogs.addLog("onCallReconnected call: $call", "[Vox]")
        // A call that has reconnected is reported as Answered, the same as a first connection.
        callStateListener?.onServiceBound(CallEvent.Answered)
    }

    override fun onCallConnected(call: Call?, map: Map<String, String>?) {
        devLogs.addLog("onCallConnected call: $call, headers: $map", "[Vox]")
        callStateListener?.onServiceBound(CallEvent.Answered)
    }

    override fun onCallRinging(call: Call?, map: Map<String, String>?) {
        devLogs.addLog("onCallRinging call: $call, headers: $map", "[Vox]")
        // Ringing on an outgoing call and an incoming call that is being tracked both report
        // ConnectingEvent.
        callStateListener?.onServiceBound(CallEvent.ConnectingEvent)
    }

    /**
     * A failed call reports ActiveCallEvent and, unlike onCallDisconnected(), starts no
     * missed-call notice.
     */
    override fun onFailed(call: Call, code: Int, description: String?) {
        devLogs.addLog(
            "onCallDisconnected call: $call, code: $code, description: $description",
            "[Vox]",
        )
        // The event goes out before resetCall clears currentCall and callerId.
        callStateListener?.onServiceBound(CallEvent.ActiveCallEvent)
        resetCall()
    }

    /**
     * Registers this provider on every new endpoint; resetCall later passes null to the first
     * endpoint's setEndpointListener.
     */
    override fun onEndpointAdded(call: Call, ep: Endpoint) {
        ep.setEndpointListener(this)
    }

    override fun onCallAudioStarted(call: Call?) {
        devLogs.addLog("onCallAudioStarted call: $call", "[Vox]")
    }

    /**
     * Sends the missed-call intent (the notification service shows it only for a call that still
     * rang here), or for a call answered on another device only takes its ringing down. The number
     * comes from the call argument, so clearing currentCall first does not affect it.
     */
    override fun onCallDisconnected(call: Call, answeredElsewhere: Boolean) {
        devLogs.addLog(
            "onCallDisconnected call: $call, answeredElsewhere: $answeredElsewhere",
            "[Vox]",
        )
        callStateListener?.onServiceBound(CallEvent.EndedEvent)
        resetCall()
        // The cast needs an AbstractCall; a null number becomes an empty string, which is passed
        // to either intent.
        val phone = (call as AbstractCall).number.orEmpty()
        context.startService(
            if (answeredElsewhere) IncomingCallNotificationService.createCancelCallIntent(context, phone)
            else IncomingCallNotificationService.makeMissedCallIntent(
                context,
                phone,
            ),
        )
    }

    override fun onIncomingCall(
        call: Call?,
        map: Map<String, String>?,
        hasIncomingVideo: Boolean,
    ) {
        devLogs.addLog(
            "onIncomingCall: $call, hasIncomingVideo: $hasIncomingVideo, headers: $map",
            "[Vox]",
        )
        // A second incoming call while one is tracked gets reject(), the same call validatePhone
        // uses; a CallException is only logged and currentCall is kept.
        if (currentCall != null) {
            try {
                // A CallException from reject is only logged, and currentCall is kept.
                call?.reject()
            } catch (e: CallException) {
                Timber.e("Vox incomingCall error: ${e.message}")
            }
        } else {
            call?.let {
                (call as AbstractCall).addCallListener(this)
            }
            // A null call leaves currentCall null, so the next incoming call is still accepted.
            currentCall = call
            callStateListener?.onServiceBound(CallEvent.ConnectingEvent)
            // The notice needs the caller id from the push. If the push came first, it is shown
            // here; otherwise handlePushMessage shows it once the push arrives.
            callerId?.let { showIncomingCallNotification(currentCall) }
        }
    }

    override fun attachAudio(audioCallManager: AudioCallManager?) {
        // AudioCallManager is stored as the ServiceBindingListener; passing null stops all
        // CallEvent delivery.
        callStateListener = audioCallManager
    }

    /**
     * Places an outgoing call. The listener is attached before start(), so early events are not
     * lost.
     * A null call is logged and handled like a hangup.
     */
    override fun setCallback(params: CallRequest) {
        val to = params.to
        devLogs.addLog("makeOutgoingCall to: $to", "[Vox]")

        val callSettings = CallSettings().apply {
            // The caller's own number travels to the server in the X-OnPhone-From header.
            extraHeaders = mapOf("X-OnPhone-From" to params.from)
            // VideoDirections(false, false) is the same value that setListener passes when it
            // answers.
            video = VideoDirections(false, false)
        }

        val managedCall = voxClient.call(to, callSettings)
        (managedCall as AbstractCall?)?.addCallListener(this)
        // currentCall is assigned before the null check, so release below runs with currentCall
        // null: it only sends EndedEvent and resets.
        currentCall = managedCall
        if (managedCall != null) {
            managedCall.start()
        } else {
            Timber.e(IllegalStateException("managedCall must not be null"))
            release()
        }

        // Logs currentCall after start or release, so a failed call shows null here.
        devLogs.addLog("makeOutgoingCall to: $to, managedCall = $currentCall", "[Vox]")
    }

    /**
     * callId is not read: the method rejects whatever call is tracked and returns true, also when
     * no call is tracked.
     */
    override fun validatePhone(callId: String): Boolean {
        devLogs.addLog("rejectIncomingCall", "[Vox]")
        currentCall?.reject()
        resetCall()
        return true
    }

    /**
     * Both steps read currentCall before it is cleared. The first queues CallListenerTask(…, 1) on
     * the call's executor, which is logged as removeCallListener. The second clears the endpoint
     * listener on the first entry of a copy of streamManager.streams. With no call tracked, only
     * the two fields are set to null.
     */
    fun resetCall() {
        currentCall?.let {
            val internalCall = it as AbstractCall
            Logger.logInfo(internalCall.logPrefix() + "removeCallListener:" + this)
            internalCall.executor.execute(CallListenerTask(internalCall, this, 1))
        }
        currentCall?.let {
            val videoEndpoint = ArrayList((it as AbstractCall).streamManager.streams).firstOrNull()
            videoEndpoint?.setEndpointListener(null)
        }
        currentCall = null
        // Clearing callerId lets handlePushMessage parse the caller id from the next push.
        callerId = null
    }

    override fun setListener(params: CallParams) {
        // params is only logged; the answer goes to whichever call is tracked.
        devLogs.addLog("answerCall params: $params", "[Vox]")
        val videoSettings = CallSettings().apply {
            video = VideoDirections(false, false)
        }
        // With no tracked call, nothing is answered.
        currentCall?.answer(videoSettings)
    }

    override fun onStateChanged(isMuted: Boolean) {
        devLogs.addLog("mute: isMicMuted:$isMuted", "[Vox]")
        currentCall?.let {
            // The flag is inverted for sending: isMuted = true gives enable = false, so the
            // microphone audio stops.
            val shouldEnableAudio = isMuted.not()
            val internalCall = it as AbstractCall
            Logger.logInfo(internalCall.logPrefix() + "sendAudio: enable = " + shouldEnableAudio)
            // The change is queued on the call's own executor instead of being applied on the
            // calling thread.
            internalCall.executor.execute(SendAudioTask(internalCall, shouldEnableAudio))
        }
    }

    override fun onDtmf(digit: Char) {
        devLogs.addLog("sendDigits: char:$digit", "[Vox]")
        currentCall?.let {
            // Each call sends one tone: the digit '5' is sent as the string "5".
            val digitsAsString = digit.toString()
            val internalCall = it as AbstractCall
            Logger.logInfo(internalCall.logPrefix() + "sendDTMF tones: " + digitsAsString)
            internalCall.executor.execute(CallbackDispatcher(1, internalCall, digitsAsString))
        }
    }

    override fun release() {
        devLogs.addLog("hangup", "[Vox]")
        currentCall?.let {
            val internalCall = it as AbstractCall
            Logger.logDebug(internalCall.logPrefix() + "hangup headers = null")
            // internalCall is captured here, so the queued disconnect still reaches the call after
            // resetCall below has cleared currentCall.
            internalCall.executor.execute { internalCall.disconnect(null) }
        }
        // Notify and reset call state
        callStateListener?.onServiceBound(CallEvent.EndedEvent)
        // EndedEvent is sent even when no call was tracked.
        resetCall()
    }

    /**
     * Computed again on each read from the authenticator state and the two flags for connect and
     * login calls, and each read writes a log line.
     */
    val clientState: ClientState
        get() {
            val internalVoxClient = voxClient as ConnectionTask
            val authState = internalVoxClient.authenticator.state
            val wasConnectCalled = internalVoxClient.connectWasCalled
            val wasLoginCalled = internalVoxClient.loginWasCalled
            Logger.logInfo(internalVoxClient.logPrefix() + "getClientState: connectWasCalled: " + wasConnectCalled + ", loginWasCalled: " + wasLoginCalled)
            // mapped by the authenticator state's ordinal
            return when (authState.ordinal) {
                0 -> {
                    // Ordinal 0 counts as CONNECTING once connect has been called, so login does
                    // not call connect a second time.
                    if (wasConnectCalled) ClientState.CONNECTING else ClientState.DISCONNECTED
                }

                1, 2 -> {
                    // Ordinals 1 and 2 both map to CONNECTING.
                    ClientState.CONNECTING
                }

                3 -> {
                    // At ordinal 3, a login that has already been called reports LOGGING_IN;
                    // otherwise CONNECTED lets login call voxClient.login directly.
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
                    // Any ordinal above 6 reads as DISCONNECTED, so login would call connect.
                    ClientState.DISCONNECTED
                }
            }
        }

    /**
     * The token holds the username and password separated by spaces. "user pass" gives user and
     * pass; a token with no space gives the same string for both; "a b c" gives a and c, and the
     * middle part is dropped. The whole body runs inside debounce.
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
            // not logged in again: its callback runs at once.
            this.username = username
            this.password = password
            this.loginCompletionListener = onLoggedIn

            // clientState is read again for each comparison, so a state that changes between reads
            // can match a later branch.
            if (clientState == ClientState.DISCONNECTED) {
                try {
                    voxClient.connect()
                } catch (ex: IllegalStateException) {
                    // A connect failure is only logged; the stored credentials stay for a later
                    // attempt.
                    Timber.e("[Vox]: exception on connect: $ex")
                }
            } else if (clientState == ClientState.CONNECTED) {
                // The connection already exists and onConnectionEstablished will not fire for it,
                // so login is sent here.
                voxClient.login(username, password)
            } else if (clientState == ClientState.LOGGED_IN) {
                onLoggedIn?.invoke()
            }
        }
    }

    /** Logs in with the number's SDK token, then runs [onConnected]. */
    fun connect(numberToken: String, onConnected: () -> Unit) = login(numberToken, onConnected)

    /** Hands a call push to the client. */
    fun login(incomingData: Map<String, String>) = handlePushMessage(incomingData)

    /**
     * @param incomingData push notification payload
     */
    fun handlePushMessage(incomingData: Map<String, String>) {
        // The client receives the push whether or not a caller id has already been parsed.
        devLogs.addLog("relayVoipPushNotification: $incomingData", "[Vox]")
        val internalClient = voxClient as ConnectionTask
        Logger.logInfo(internalClient.logPrefix() + "handlePushNotification: message = " + incomingData)
        // The push is posted to ThreadDispatcher, so the client handles it later, while the caller
        // id parsing below runs straight away on the calling thread.
        ThreadDispatcher.getInstance().post { internalClient.handlePushNotification(incomingData) }
        // Only the first push after a reset sets callerId; later pushes keep it until resetCall.
        if (callerId == null) {
            val payload = incomingData.get("melbevex")
            // A display_name of "Office +15550100" gives callerId "+15550100". A name without "+"
            // is kept whole behind a "+", and a missing "melbevex" key gives just "+". A payload
            // that is not a JSON object throws.
            val displayName = if (payload != null) {
                // toString of a JSON string keeps its quotes, which stripChars is given to remove;
                // a payload without display_name gives null and so callerId "+".
                Json.Default.parseToJsonElement(payload)
                    .jsonObject.get("display_name")?.toString()?.stripChars("\"")
            } else {
                ""
            }
            // Only the text after the last "+" is kept: "A+B+C" gives "+C".
            callerId = "+" + (displayName?.split("+")?.last() ?: "")
        }
        // With a call already tracked, each push sends the notice intent again.
        currentCall?.let { showIncomingCallNotification(it) }
    }

    /**
     * Passes the call's number, the parsed callerId and the MELBEVEX provider name to the
     * notification service; a null call or a null callerId is sent as an empty string.
     */
    fun showIncomingCallNotification(call: Call?) {
        val phone = (call as AbstractCall?)?.number ?: ""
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
