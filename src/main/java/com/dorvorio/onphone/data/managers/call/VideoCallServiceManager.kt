/*
 * Connects the app to a video call service and mirrors the service's call, device and action flows
 * into StateFlows and LiveData that screens observe. Commands go through doWhenServiceStateIs: it
 * starts and binds the service when needed, then waits for the bound or call-active flag before
 * running against the service. Each connection gets its own collector scope, which
 * onServiceConnected creates and onServiceDisconnected cancels. initialize() only attaches to a
 * service that is already running, and reports that case through serviceState until a command
 * starts a service itself.
 */
package com.dorvorio.onphone.data.managers.call

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.asLiveData
import com.dorvorio.onphone.domain.model.call.CameraType
import com.dorvorio.onphone.domain.model.call.DevicesState
import com.dorvorio.onphone.domain.model.call.Event
import com.dorvorio.onphone.domain.model.call.VideoCallState
import com.dorvorio.onphone.service.ServiceAction
import com.dorvorio.onphone.service.ServiceState
import com.dorvorio.onphone.service.VideoCallBinder
import com.dorvorio.onphone.service.VideoCallService
import com.dorvorio.onphone.utils.extensions.collectIn
import com.twilio.video.VideoView
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

class VideoCallServiceManager(val context: Context) : CoroutineScope {

    /**
     * Parent job of every coroutine launched on this manager, including the command waiters and
     * callActiveState's sharing coroutine.
     */
    val job =  Job()

    /**
     * A weak reference, so currentService() returns null once the service object is gone, and
     * ensureServiceBound then treats it as unbound.
     */
    private var serviceRef: WeakReference<VideoCallService>? = null
    /**
     * Holds the collectors for one connection only. A new scope is made on each connect and
     * cancelled on disconnect, separate from job.
     */
    private var serviceScope: CoroutineScope? = null
    private val serviceBound = MutableStateFlow(false)
    private val serviceBoundState = serviceBound.asStateFlow()

    // Follows the service's call-active flag while bound, false otherwise
    private val callActiveState: StateFlow<Boolean> =
        serviceBound.flatMapLatest {
            // The service is read each time the bound flag changes, so serviceRef must already be
            // set when the flag turns true.
            val service = currentService()
            if (it && service != null) service.callActive.asStateFlow()
            else flowOf(false)
        }.stateIn(this, SharingStarted.Eagerly, false)

    /**
     * Stops repeated commands from each calling startService and bindService while a bind is
     * pending. It is cleared on connect, on disconnect or when starting fails.
     */
    private var isBinding = false

    private val micMuted = MutableStateFlow(false)
    val micMutedLiveData = micMuted.asLiveData()
    private val speakerOn = MutableStateFlow(false)
    val speakerOnLiveData = speakerOn.asLiveData()
    private val cameraOff = MutableStateFlow(true)
    val cameraOffLiveData = cameraOff.asLiveData()
    private val screenSharing = MutableStateFlow(true)
    val screenSharingLiveData = screenSharing.asLiveData()
    val callDuration = MutableStateFlow<Long>(0)
    val callDurationLiveData = callDuration.asLiveData()
    private val videoEnabled = MutableStateFlow(true)
    val videoEnabledLiveData = videoEnabled.asLiveData()

    // Call State
    val callState = MutableStateFlow<VideoCallState>(VideoCallState.Connecting)
    val callStateLiveData = callState.asLiveData()
    val devicesState = MutableStateFlow(DevicesState())
    @JvmField
    val devicesStateFlow = devicesState

    // Call Events
    private val callEvent = MutableStateFlow<Event>(Event.Empty)
    /**
     * callEvent is a StateFlow, so a new collector first gets the latest event (Event.Empty at
     * start), and an event equal to the previous one is not re-delivered.
     */
    val callEvents = callEvent.asSharedFlow()

    // What the relays (CallEventCollector, MicMuteCollector, ...) emit into.
    @JvmField val callEventFlow = callEvent
    @JvmField val callStateFlow = callState
    @JvmField val cameraOffFlow = cameraOff
    @JvmField val durationFlow = callDuration
    @JvmField val micMuteFlow = micMuted
    @JvmField val screenShareFlow = screenSharing
    @JvmField val speakerFlow = speakerOn
    @JvmField val videoEnabledFlow = videoEnabled

    /**
     * Has no replay or buffer, so actions emitted while nothing collects actions are dropped.
     */
    private val actionEvents = MutableSharedFlow<ServiceAction>()
    val actions = actionEvents.asSharedFlow()


    val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName?, binder: IBinder?) {
            Timber.d("[Video Call] wrapper MessengerService connected")
            // A binder of another type gives a null service, and then no collectors start.
            val videoBinder = binder as? VideoCallBinder
            isBinding = false
            serviceRef = videoBinder?.service
            // Only while no command has run since initialize(), so a service this manager started
            // never reports RUNNING.
            if (lookingForRunningService) serviceStateFlow.value = ServiceState.RUNNING
            // Set after serviceRef so that callActiveState and the waiters in doWhenServiceStateIs
            // find the service when they resume.
            serviceBound.value = true
            currentService()
                ?.run {
                    // SupervisorJob keeps one failing collector from cancelling the others.
                    serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).apply {
                        isMuted.collectIn(this, micMuted)
                        isSpeakerOn.collectIn(this, speakerOn)
                        // Camera counts as off exactly when the service's camera type is Disabled.
                        devicesState.map { it.cameraType == CameraType.Disabled }.collectIn(this, cameraOff)
                        isOnHold.collectIn(this, screenSharing)
                        callDuration.collectIn(this, this@VideoCallServiceManager.callDuration)
                        isVideoEnabled.collectIn(this, videoEnabled)
                        callState.collectIn(this, this@VideoCallServiceManager.callState)
                        callEvents.collectIn(this, callEvent)
                        devicesState.collectIn(this, this@VideoCallServiceManager.devicesState)
                        actions.collectIn(this,actionEvents)
                    }
                }

        }

        override fun onServiceDisconnected(className: ComponentName?) {
            Timber.d("[Video Call] wrapper MessengerService disconnected")
            isBinding = false
            serviceBound.value = false
            serviceStateFlow.value = ServiceState.IDLE
            serviceRef = null
            serviceScope?.cancel()
        }

    }

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main.immediate

    fun disconnect() {
        // Once bound, removes the foreground notification, releases the call, and clears
        // callActive, which drops callActiveState back to false.
        doWhenServiceStateIs(CallServiceState.BOUND) {
            it.stopForeground(Service.STOP_FOREGROUND_REMOVE)
            it.getVideoCallManager().release()
            it.callActive.value = false
        }
    }

    /**
     * ensureServiceBound runs first, then a coroutine waits on the chosen flag. BOUND waits for a
     * connection, and ACTIVE also needs the service's callActive to be true. Each call queues its
     * own waiter, so commands issued before binding run after the connection arrives.
     */
    private fun doWhenServiceStateIs(
        serviceState: CallServiceState,
        serviceFun: (VideoCallService) -> Unit,
    ) {
        val stateFlow = when (serviceState) {
            CallServiceState.BOUND -> serviceBoundState
            CallServiceState.ACTIVE -> callActiveState
        }
        ensureServiceBound()
        launch {
            // If the flag is already true, first returns at once.
            stateFlow.first { it }
            serviceFun(requireNotNull(currentService()))
        }
    }

    private fun currentService(): VideoCallService? = serviceRef?.get()

    // What the video call screen's view model reads: the devices and the call state, in its names.
    val isServiceBound: StateFlow<Boolean> get() = serviceBoundState
    val isCameraOn = devicesState.map { it.cameraType != CameraType.Disabled }.asLiveData()
    val isMicOn = devicesState.map { it.isMicEnabled }.asLiveData()
    /**
     * Remote video counts as on only in CallInProgress. Every other state, Reconnecting included,
     * maps to false.
     */
    val isRemoteVideoOn = callState.map { it == VideoCallState.CallInProgress }.asLiveData()
    val isRinging = callState.map { it == VideoCallState.WaitForParticipant }.asLiveData()
    val isReconnecting = callState.map { it == VideoCallState.Reconnecting }.asLiveData()

    /**
     * Set by initialize() until this manager starts a service itself: a video call service that
     * comes up meanwhile was left running by an earlier call.
     */
    private var lookingForRunningService = false
    @JvmField
    internal val serviceStateFlow = MutableStateFlow(ServiceState.IDLE)

    /** RUNNING while a video call service left running by an earlier call is bound, else IDLE. */
    val serviceState: StateFlow<ServiceState> = serviceStateFlow.asStateFlow()

    /** Binds to a video call service that runs already; with flags 0 none is created. */
    fun initialize() {
        lookingForRunningService = true
        // Because lookingForRunningService is set just before, a service found by this bind is
        // reported as RUNNING.
        context.bindService(Intent(context, VideoCallService::class.java), serviceConnection, 0)
    }

    /** Joins the room the token opens. */
    fun connect(token: String) = handleIncomingCall(token)

    /**
     * An incoming call starts without waiting for a participant. The token is set before start()
     * so the room join uses it.
     */
    fun handleIncomingCall(token: String) {
        doWhenServiceStateIs(CallServiceState.BOUND) {
            it.getVideoCallManager().run {
                waitForParticipant = false
                accessRoomToken = token
                start()
            }
        }

    }

    fun handleOutgoingCall(accessToken: String) {
        doWhenServiceStateIs(CallServiceState.BOUND) {
            it.getVideoCallManager().run {
                // The only difference from an incoming call is that the manager first waits for a
                // participant.
                waitForParticipant = true
                accessRoomToken = accessToken
                start()
            }
        }
    }

    fun setFullscreenSink(fullScreenSink: VideoView) {
        doWhenServiceStateIs(CallServiceState.BOUND) {
            it.getVideoCallManager().run {
                this.remoteSink = fullScreenSink
                // If a remote track already exists, it is attached to the new view at once, so a
                // view supplied after the track arrived still shows video.
                this.remoteVideoTrack?.let {
                    attachRemoteVideoTrack(it)
                }
            }
        }
    }

    fun setThumbSink(thumbSink: VideoView) {
        doWhenServiceStateIs(CallServiceState.BOUND) {
            it.getVideoCallManager().setLocalSink(thumbSink)
        }
    }

    fun updateDevicesState(state: DevicesState) {
        // Waits for an active call, not just a binding. The emit runs in its own coroutine because
        // emitting can suspend.
        doWhenServiceStateIs(CallServiceState.ACTIVE) {
            launch {
                it.devicesState.emit(state)
            }
        }
    }



    private fun ensureServiceBound() {
        // Any command ends the search for a leftover service, so a later connection is not
        // reported as RUNNING.
        lookingForRunningService = false
        // Nothing happens if a bind is pending or a service is already held.
        if (!isBinding && currentService() == null) {
            isBinding = true
            try {
                context.applicationContext.run {
                    // The service is started as well as bound, so binding with flags 0 finds it.
                    startService(
                        Intent(this, VideoCallService::class.java).apply {
                            action = "ACTION_START_ACTIVE_VIDEO"
                        }
                    )
                    // A second bind is skipped when the connection already exists.
                    if (!serviceBound.value)
                        context.bindService(
                            Intent(context, VideoCallService::class.java),
                            serviceConnection,
                            0
                        )
                }

            } catch (e: Exception) {
                // Resetting the flag lets the next command try to start and bind again.
                isBinding = false
                Timber.e(e, "try bind service")
            }
        }
    }
}
