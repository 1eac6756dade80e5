/*
 * Starts and binds an audio call service from the UI side, then runs call commands against it once
 * it is bound or has an active call. Each public command goes through doWhenServiceStateIs, which
 * calls connect and launches a coroutine that waits on isBound or activeFlow before acting. The
 * ServiceConnection callbacks set and clear the weak service reference and connectedState.
 * activeFlow follows the service's isCallActive only while both of those are set.
 */
package com.dorvorio.onphone.data.managers.call

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.service.AudioCallBinder
import com.dorvorio.onphone.service.AudioCallService
import com.dorvorio.onphone.service.CallInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext

@Suppress(
    "CyclomaticComplexMethod",
    "NestedBlockDepth",
    "ComplexCondition",
    "CognitiveComplexMethod"
)
class CallServiceManager(
    val context: Context
) : CoroutineScope {
    val job = Job()
    /**
     * With Main.immediate, a launch made on the main thread runs at once until it suspends, so
     * when the awaited state is already true the action runs before doWhenServiceStateIs returns.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main.immediate


    private val connectedState = MutableStateFlow<Boolean>(false)
    val isBound = connectedState.asStateFlow()
    /**
     * Re-evaluated on every connectedState change: true with a live service switches to that
     * service's isCallActive, and anything else yields false. Eagerly starts collecting at
     * construction, so the value is current when first awaited.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val activeFlow = connectedState.flatMapLatest { connected ->
        val service = currentService()
        if (connected && service != null)
            service.isCallActive.asStateFlow()
        else
            flowOf(false)
    }.stateIn(this, SharingStarted.Eagerly, false)
    private var serviceReference: WeakReference<AudioCallService>? = null
    /**
     * Set while a start-and-bind is in flight so that repeated commands do not bind twice. It is
     * cleared when the service connects or disconnects, when binding is refused or throws, and on
     * refresh.
     */
    private var isBinding = false
    fun connectExistingCall(callback: (CallInfo) -> Unit) {
        doWhenServiceStateIs(CallServiceState.BOUND) {
            callback(it.callInfo)
        }
    }

    fun connectIncomingCall(params: CallParams) {
        doWhenServiceStateIs(CallServiceState.BOUND) {
            // Incoming calls record only the caller, with an empty second field. The outgoing path
            // below records both parties.
            it.callInfo = CallInfo(params.from, "", false)
            it.callManager.connectIncomingCall(params)
        }
    }

    fun connectOutgoingCall(params: CallRequest) {
        doWhenServiceStateIs(CallServiceState.BOUND) {
            it.callInfo = CallInfo(params.from, params.to, true)
            it.callManager.connectOutgoingCall(params)
        }
    }

    fun doWhenServiceStateIs(
        state: CallServiceState,
        action: (AudioCallService) -> Unit
    ) {
        val stateFlow = when (state) {
            CallServiceState.BOUND -> isBound
            CallServiceState.ACTIVE -> activeFlow
        }
        connect()

        // Waits until the requested state is reached, then runs the action on the bound service.
        launch {
            // Suspends until the chosen flow emits true. Nothing times out, so commands issued
            // before a call becomes active each wait in their own coroutine until it does or job
            // is cancelled.
            stateFlow.first { it }
            val service = requireNotNull(currentService())
            action(service)
        }
    }

    private fun currentService(): AudioCallService? {
        return serviceReference?.get()
    }

    fun hangup() {
        doWhenServiceStateIs(CallServiceState.BOUND) {
            val manager = it.callManager
            // Disconnects for every provider except TWILIO, where it disconnects only once
            // connected. For example, a TWILIO call not yet connected skips disconnect but is
            // still marked inactive below.
            if (!manager.providerName.equals(Provider.TWILIO.providerName, ignoreCase = true) || manager.connected) {
                manager.disconnect()
            }
            it.isCallActive.value = false
        }
    }

    fun mute(value: Boolean) {
        doWhenServiceStateIs(CallServiceState.ACTIVE) {
            it.callManager.setMuted(value)
        }
    }

    fun sendDigits(digits: Char) {
        doWhenServiceStateIs(CallServiceState.ACTIVE) {
            it.callManager.sendDigits(digits)
        }
    }

    fun setSpeakerphoneOn(enabled: Boolean) {
        doWhenServiceStateIs(CallServiceState.ACTIVE) {
            (it.callManager.audioManager.value).isSpeakerphoneOn = enabled
        }
    }

    fun stop() {
        doWhenServiceStateIs(CallServiceState.ACTIVE) {
            val intent = Intent(context, AudioCallService::class.java)
            intent.action = "ACTION_STOP_ACTIVE_CALL"
            context.startService(intent)
        }
    }


    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Timber.d("[Call] wrapper MessengerService connected")
            val binder = service as? AudioCallBinder
            // The reference is stored before connectedState flips to true, because activeFlow
            // reads currentService when that value changes.
            serviceReference = binder?.serviceRef
            isBinding = false
            connectedState.value = true

            currentService()?.callEvents?.observeForever(observer)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Timber.d("[Call] wrapper MessengerService disconnected")

            // Removal runs before the reference is cleared, since the observer is reached through
            // currentService.
            currentService()?.callEvents?.removeObserver(observer)

            connectedState.value = false
            serviceReference = null
            isBinding = false
        }
    }
    private val observer = CallEventObserver(this)

    /**
     * Lets go of the service of a call that is over: the ended service stops itself without a
     * disconnect callback, so the next call binds afresh instead of reaching the stopped one.
     */
    fun refresh() {
        currentService()?.callEvents?.removeObserver(observer)
        // Unbinds only when marked connected. runCatching absorbs the exception unbindService
        // throws for a connection that is no longer registered.
        if (connectedState.value) runCatching { context.unbindService(serviceConnection) }
        serviceReference = null
        connectedState.value = false
        isBinding = false
    }

    var bindingListeners = listOf<ServiceBindingListener>()

    fun connect() {
        if (!isBinding && currentService() == null) {
            isBinding = true
            try {
                val intent = Intent(context, AudioCallService::class.java)
                intent.action = "ACTION_START_ACTIVE_CALL"
                // Starting the service first keeps it running on its own, which the bind below
                // needs because flags 0 does not create the service.
                context.startService(intent)
                if (!connectedState.value) {
                    val bound = context.bindService(
                        Intent(context, AudioCallService::class.java),
                        serviceConnection,
                        0
                    )
                    if (!bound) isBinding = false
                }
            } catch (e: Exception) {
                Timber.e(e, "try bind service")
                isBinding = false
            }
        }
    }

}
