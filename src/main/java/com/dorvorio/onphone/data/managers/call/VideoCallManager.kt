/*
 * Runs one video call over a Twilio Video room: it builds a local microphone track and a camera
 * track, connects with accessRoomToken on an IO coroutine, and turns room callbacks into the state
 * and event flows the UI and call service read. Changes in devicesState drive camera switching,
 * mic muting, remote audio playback, sink updates and republishing of local tracks. A
 * once-per-second ticker that starts on connect reports the call duration to CallStateFlow.
 * accessRoomToken must be set before start(). release() tears everything down and cancels the
 * shared job, after which coroutines launched on scope no longer run.
 */
package com.dorvorio.onphone.data.managers.call

import android.content.Context
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.model.CallConnectionState
import com.dorvorio.onphone.domain.model.call.CameraType
import com.dorvorio.onphone.domain.model.call.DevicesState
import com.dorvorio.onphone.domain.model.call.Event
import com.dorvorio.onphone.domain.model.call.VideoCallState
import com.dorvorio.onphone.service.CallServiceEvent
import com.dorvorio.onphone.utils.extensions.collectIn
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioSwitch
import com.twilio.video.AudioOptions
import com.twilio.video.Camera2Capturer
import com.twilio.video.ConnectOptions
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalParticipant
import com.twilio.video.LocalVideoTrack
import com.twilio.video.NetworkQualityConfiguration
import com.twilio.video.NetworkQualityVerbosity
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.Room
import com.twilio.video.TwilioException
import com.twilio.video.Video
import com.twilio.video.VideoDimensions
import com.twilio.video.VideoFormat
import com.twilio.video.VideoTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import tvi.webrtc.Camera2Enumerator
import tvi.webrtc.VideoSink

class VideoCallManager(
    private val context: Context,
    private val callStateFlow: CallStateFlow,
    private val appPrefs: AppPrefs
) {

    private val job = Job()
    /**
     * Main-dispatched scope tied to job; release cancels job, so later scope.launch calls do
     * nothing.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    private val audioSwitch: AudioSwitch
    val devicesState = MutableStateFlow(DevicesState())
    val connectionEvents = MutableSharedFlow<CallServiceEvent>()
    private val remoteParticipant =
        MutableStateFlow<RemoteParticipant?>(null)
    private val cameraEnumerator: Camera2Enumerator by lazy { Camera2Enumerator(context) }

    /**
     * Starts as Connecting until a room callback replaces it.
     */
    private val callState = MutableStateFlow<VideoCallState>(VideoCallState.Connecting)
    val videoCallStateFlow = callState.asSharedFlow()

    private val eventFlow = MutableSharedFlow<Event>()
    val eventSharedFlow = eventFlow.asSharedFlow()

    /**
     * Last playback state applied to remote audio tracks; devicesState is compared against it so
     * tracks are only touched on a change.
     */
    var participantMicEnabled = true
        private set
    /**
     * Read by the duration ticker each second, so it reports the latest connectivity.
     */
    private var connected = false
    /**
     * Decides whether onConnected shows WaitForParticipant or CallInProgress.
     */
    var waitForParticipant = false
    var remoteVideoTrack: RemoteVideoTrack? = null
    var remoteSink: VideoSink? = null
    private var localSink: VideoSink? = null
    private var durationJob: Job? = null

    //Local Participant
    private var localAudioTrack: LocalAudioTrack? = null
    private var localVideoTrack: LocalVideoTrack? = null

    //Room
    private var room: Room? = null
    /**
     * Read inside start()'s IO coroutine; if unset, the property access throws there.
     */
    lateinit var accessRoomToken: String

    val remoteVideoReady = MutableStateFlow(false)
    val remoteVideoReadyFlow = remoteVideoReady.asSharedFlow()

    private val recordingState = MutableStateFlow(false)
    val recordingStateFlow = recordingState.asSharedFlow()

    private val frontCameraState = MutableStateFlow(true)
    val frontCameraStateFlow = frontCameraState.asSharedFlow()

    private val localFrontCameraState = MutableStateFlow(true)
    val localFrontCameraStateFlow = localFrontCameraState.asSharedFlow()

    //Video Call Duration
    private val callDurationSeconds = MutableStateFlow(DEFAULT_VALUE.toLong())
    val callDurationSecondsFlow = callDurationSeconds.asSharedFlow()

    //Video Enabled
    val videoEnabledState = MutableStateFlow(true)
    val videoEnabledStateFlow = videoEnabledState.asSharedFlow()

    init {
        // Each DevicesState value is applied in order: swap camera, set local mic, remote
        // playback, reattach sink, then republish, so publishing sees the new track's enabled
        // flag.
        devicesState.collectIn(scope) { state ->
            setUpVideoTrack(state.cameraType)

            // Only toggles the track; publishLocalTracks below then publishes or unpublishes it
            // based on isEnabled.
            localAudioTrack?.enable(state.isMicEnabled)

            val enableParticipantMic = state.isParticipantMicEnabled
            // Example: stored true, state false → every current remote audio track stops playback
            // and the stored value becomes false.
            if (participantMicEnabled != enableParticipantMic) {
                participantMicEnabled = enableParticipantMic
                remoteParticipant.value?.remoteAudioTracks?.forEach { publication ->
                    publication.remoteAudioTrack?.enablePlayback(enableParticipantMic)
                }
            }

            updateLocalSink()
            // room is null before connect, so publishing here is skipped until onConnected does
            // it.
            room?.localParticipant?.publishLocalTracks()
        }

        // Every non-null participant gets a new listener with this manager in all six roles; a
        // null value sets no listener.
        remoteParticipant.collectIn(scope) { remoteParticipant ->
            remoteParticipant?.setListener(
                VideoParticipantListener(
                    this@VideoCallManager,
                    this@VideoCallManager,
                    this@VideoCallManager,
                    this@VideoCallManager,
                    this@VideoCallManager,
                    this@VideoCallManager,
                    remoteParticipant
                )
            )
        }

        // Audio output prefers a Bluetooth headset, then a wired headset, then the speakerphone.
        audioSwitch = AudioSwitch(
            context,
            preferredDeviceList = listOf(
                AudioDevice.BluetoothHeadset::class.java,
                AudioDevice.WiredHeadset::class.java,
                AudioDevice.Speakerphone::class.java
            )
        )

        // Device-change callback is empty; audio routing is activated as soon as the manager is
        // built.
        audioSwitch.start { _, _ -> }
        audioSwitch.activate()
    }

    fun attachRemoteVideoTrack(track: RemoteVideoTrack) {
        // Sink is attached only if one is set, but remoteVideoReady becomes true either way.
        remoteSink?.let { track.addSink(it) }
        remoteVideoReady.value = true
        // Camera side is read from the track name; any name other than "front-camera" counts as
        // back.
        frontCameraState.value = track.getCameraType() == CameraType.Front
    }

    private fun setConnected(connected: Boolean) {
        this.connected = connected
        // Pushes connectivity together with the current duration, e.g. (false, 42) after 42
        // seconds.
        callStateFlow.onConnectivityStateChanged(CallConnectionState(connected, callDurationSeconds.value.toInt()))
    }

    /**
     * Local Video
     */

    fun setLocalSink(localSink: VideoSink?) {
        // Old sink is removed from the current track before being replaced; an
        // IllegalStateException is logged so the new sink is still stored and applied.
        try {
            localVideoTrack?.let { localVideoTrack ->
                this.localSink?.let { localVideoTrack.removeSink(it) }
            }
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
        this.localSink = localSink
        updateLocalSink()
    }

    private fun updateLocalSink() {
        // Nothing happens unless both a sink and a track exist.
        localSink?.let { localSink ->
            localVideoTrack?.let { localVideoTrack ->
                if (localVideoTrack.isEnabled) {
                    // The sink is attached only while the track is enabled, and the front-camera
                    // flag is refreshed at the same time; a disabled track has the sink removed
                    // instead.
                    localFrontCameraState.value = localVideoTrack.getCameraType() == CameraType.Front
                    localVideoTrack.addSink(localSink)
                } else {
                    try {
                        localVideoTrack.removeSink(localSink)
                    } catch (e: IllegalStateException) {
                        Timber.e(e)
                    }
                }
            }
        }
    }

    fun setUpVideoTrack(cameraType: CameraType) {

        // No-op when the wanted camera matches the current track, e.g. track "front-camera" and
        // Front requested; with no track, the comparison is with null and never matches.
        if (cameraType == localVideoTrack?.getCameraType()) return

        // Old track is detached, unpublished and released before a new one is built, so only one
        // camera capturer is live.
        localVideoTrack?.let { video ->
            localSink?.let { video.removeSink(it) }
            room?.localParticipant?.unpublishTrack(video)
            video.release()
        }

        // Disabled leaves no local video track; later publish and sink steps then skip video.
        if (cameraType == CameraType.Disabled) {
            localVideoTrack = null
            return
        }

        val cameraEnumerator = cameraEnumerator
        val deviceNames = cameraEnumerator.deviceNames
        try {
            // Picks the first device facing the wanted way; none found gives null and so no video
            // track.
            val deviceName = when (cameraType) {
                CameraType.Front -> deviceNames.firstOrNull { deviceName ->
                    cameraEnumerator.isFrontFacing(deviceName)
                }

                CameraType.Back -> deviceNames.firstOrNull { deviceName ->
                    cameraEnumerator.isBackFacing(deviceName)
                }
                //Will not exist
                CameraType.Disabled -> null
            }
            // Track starts enabled at CIF size and 30 fps; its name records the camera side that
            // getCameraType reads back.
            localVideoTrack = deviceName?.let { name ->
                LocalVideoTrack.create(
                    context,
                    true,
                    Camera2Capturer(context, name),
                    VideoFormat(VideoDimensions.CIF_VIDEO_DIMENSIONS, 30),
                    when (cameraType) {
                        CameraType.Front -> "front-camera"
                        else -> "back-camera"
                    }
                )
            }
        } catch (e: IllegalStateException) {
            // Camera failure marks the call disconnected, calls appPrefs.setVideoCallsSupported
            // and switches the UI state to NotSupported.
            Timber.e(e)
            setConnected(false)
            appPrefs.setVideoCallsSupported()
            scope.launch {
                callState.value = VideoCallState.NotSupported
            }

        }
    }

    /**
     * Start video call
     */
    fun start() {

        // Mic track starts enabled with default audio options.
        localAudioTrack = LocalAudioTrack.create(context, true, AudioOptions.Builder().build(), "mic")

        val cameraEnumerator = cameraEnumerator
        val deviceNames = cameraEnumerator.deviceNames
        val frontCameraDevice = deviceNames.firstOrNull { deviceName ->
            cameraEnumerator.isFrontFacing(deviceName)
        }
        val backCameraDevice = deviceNames.firstOrNull { deviceName ->
            cameraEnumerator.isBackFacing(deviceName)
        }

        // Front camera is preferred; with neither camera found, no video track is created.
        if (frontCameraDevice != null) {
            setUpVideoTrack(CameraType.Front)
        } else if (backCameraDevice != null) {
            setUpVideoTrack(CameraType.Back)
        }

        scope.launch {
            // Example: front and back both found → camerasCount 2. This emission reaches the
            // collector, where setUpVideoTrack returns early because the type already matches.
            devicesState.value = DevicesState(
                camerasCount = listOf(frontCameraDevice, backCameraDevice).count { it != null },
                cameraType = localVideoTrack?.getCameraType() ?: CameraType.Disabled
            )
        }

        //Create Connect Options
        scope.launch(Dispatchers.IO) {
            // Minimal network-quality verbosity for both the local and the remote participants.
            val minimal = NetworkQualityVerbosity.NETWORK_QUALITY_VERBOSITY_MINIMAL
            val connectOptions = ConnectOptions
                .Builder(accessRoomToken)
                .enableNetworkQuality(true)
                .networkQualityConfiguration(
                    NetworkQualityConfiguration(minimal, minimal)
                )
                .build()

            //Connect toRoom
            room = Video.connect(context, connectOptions, object : Room.Listener {
                override fun onConnectFailure(room: Room, e: TwilioException) {
                    // Failure is reported as ConnectFailed, then the whole call is torn down.
                    scope.launch {
                        connectionEvents.emit(CallServiceEvent.ConnectFailed)
                    }
                    Timber.e(e, "[Video Call] connectFailure ${e.message} ${e.explanation}")
                    release()
                }

                override fun onConnected(room: Room) {

                    //Connected
                    setConnected(true)
                    Timber.d("[Video Call] connected")
                    scope.launch {
                        connectionEvents.emit(CallServiceEvent.Connected)
                        // Chosen at connect time; onParticipantConnected later switches to
                        // CallInProgress.
                        callState.value = if (waitForParticipant) {
                            VideoCallState.WaitForParticipant
                        } else {
                            VideoCallState.CallInProgress
                        }
                    }

                    // Cancelling first keeps a reconnect, which re-enters here, from running two
                    // tickers at once.
                    durationJob?.cancel()
                    durationJob = scope.launch {
                        // First tick comes one second after connecting, e.g. duration 1 after 1 s,
                        // 2 after 2 s.
                        delay(1000)
                        while (true) {
                            callDurationSeconds.value++
                            callStateFlow.onConnectivityStateChanged(
                                CallConnectionState(
                                    connected,
                                    callDurationSeconds.value.toInt()
                                )
                            )
                            delay(1000)
                        }
                    }

                    // Tracks created before the room existed are published now.
                    room.localParticipant?.publishLocalTracks()

                    // The first participant already in the room, or null if the caller is alone.
                    remoteParticipant.value = room.remoteParticipants.firstOrNull()
                }

                override fun onReconnected(room: Room) {
                    Timber.d("[Video Call] reconnected")
                    // Reconnect reuses the full connect path: Connected is emitted again, the
                    // state is recomputed and the ticker restarts.
                    onConnected(room)
                }

                override fun onReconnecting(room: Room, twilioException: TwilioException) {
                    Timber.d("[Video Call] reconnecting")
                    //Reconnecting
                    scope.launch {
                        callState.value = VideoCallState.Reconnecting
                    }
                }

                override fun onDisconnected(room: Room, e: TwilioException?) {
                    //Disconnected
                    Timber.d("[Video Call] disconnected")

                    // release() calls room.disconnect again and clears room.
                    release()
                }

                override fun onParticipantConnected(room: Room, participant: RemoteParticipant) {
                    //Participant Connected
                    Timber.d("[Video Call] participantConnected")
                    // A newly joined participant replaces any stored one and gets its listener
                    // from the collector in init.
                    remoteParticipant.value = participant
                    scope.launch {
                        callState.value = VideoCallState.CallInProgress
                    }
                }

                override fun onParticipantDisconnected(room: Room, participant: RemoteParticipant) {
                    Timber.d("[Video Call] participantDisconnected")
                    //Participant Disconnected
                    remoteParticipant.value = null
                    scope.launch {
                        callState.value = VideoCallState.WaitForParticipant
                    }
                }

                override fun onRecordingStarted(room: Room) {
                    Timber.d("[Video Call] recordingStarted")
                    // Recording flags are set directly from the room callbacks, without launching
                    // on scope.
                    recordingState.value = true
                }

                override fun onRecordingStopped(room: Room) {
                    Timber.d("[Video Call] recordingStopped")
                    recordingState.value = false
                }
            })
        }
    }

    fun release() {
        setConnected(false)
        // These emissions and job.cancel are queued on the main dispatcher, so the job is
        // cancelled only after Ended and Dismiss are sent.
        scope.launch {
            connectionEvents.emit(CallServiceEvent.Ended)
            eventFlow.emit(Event.Dismiss)
            job.cancel()
        }
        // Detach the remote sink from the remote track and clear the remote video state
        remoteSink?.let { sink -> remoteVideoTrack?.removeSink(sink) }
        remoteSink = null
        remoteVideoReady.value = false
        // Goes through setLocalSink so the local sink is removed from the camera track before the
        // track is released.
        setLocalSink(null)
        localAudioTrack?.release()
        localVideoTrack?.release()
        room?.disconnect()
        room = null
        // Audio routing is released last, after the room is disconnected.
        audioSwitch.deactivate()
        audioSwitch.stop()
    }

    /**
     * Enabled tracks are published and disabled ones unpublished, so muting the camera or mic also
     * stops the room from receiving that track.
     */
    private fun LocalParticipant.publishLocalTracks() {
        localVideoTrack?.let { localVideoTrack ->
            if (localVideoTrack.isEnabled) {
                publishTrack(localVideoTrack)
            } else {
                unpublishTrack(localVideoTrack)
            }
        }
        localAudioTrack?.let { localAudioTrack ->
            if (localAudioTrack.isEnabled) {
                publishTrack(localAudioTrack)
            } else {
                unpublishTrack(localAudioTrack)
            }
        }
    }

    /**
     * Maps a track name back to a side; never returns Disabled.
     */
    private fun VideoTrack.getCameraType(): CameraType {
        return if (name == "front-camera") {
            CameraType.Front
        } else {
            CameraType.Back
        }
    }

    companion object {
        /**
         * Starting value of the call duration counter.
         */
        const val DEFAULT_VALUE = 0
    }
}
