/*
 * These vals hold the manager's own state flow objects, so the screen reads the manager's state
 * directly. Each toggle builds a copy of the current devices state with one field changed and
 * sends it to the manager. init starts the service-state collector before initializing the
 * manager. onCleared unbinds the service and cancels the manager's running coroutines.
 */
package com.dorvorio.onphone.viewmodel

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.managers.call.VideoCallServiceManager
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.domain.model.call.CameraType
import com.dorvorio.onphone.domain.model.call.Event
import com.dorvorio.onphone.domain.usecase.GetVideoCallToken
import com.dorvorio.onphone.service.ServiceState
import com.dorvorio.onphone.service.VideoCallService
import com.dorvorio.onphone.utils.extensions.collectIn
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import tvi.webrtc.VideoSink

/**
 * Drives a video call through VideoCallServiceManager and exposes its state flows to the UI.
 * One-off outcomes go out on viewModelEvents.
 */
class VideoCallsViewModel(
    private val getVideoCallToken: GetVideoCallToken,
    val permissionRepository: PermissionRepository,
    val videoCallServiceManager: VideoCallServiceManager,
) : BaseViewModel() {

    /**
     * Stays unchanged for states outside IDLE, INITIALIZING, RUNNING and BINDING.
     */
    var serviceActive = false

    var localVideoSink: VideoSink? = null
    var remoteVideoSink: VideoSink? = null

    val isCameraOn = videoCallServiceManager.isCameraOn

    val isRemoteVideoOn = videoCallServiceManager.isRemoteVideoOn

    val isMicOn = videoCallServiceManager.isMicOn
    val isRinging = videoCallServiceManager.isRinging
    val callDuration = videoCallServiceManager.callDuration
    val isReconnecting = videoCallServiceManager.isReconnecting
    val callState = videoCallServiceManager.callState

    val callEvents: SharedFlow<Event> = videoCallServiceManager.callEvents

    val devicesState = videoCallServiceManager.devicesState

    /**
     * With no replay or buffer, emit suspends until every subscriber takes the event, and events
     * sent with no subscriber are lost.
     */
    private val _viewModelEvents = MutableSharedFlow<ViewModelEvent>()
    val viewModelEvents = _viewModelEvents.asSharedFlow()

    init {
        // A service state other than idle, initializing, binding or running sends a stop-video
        // intent to the service and reports CallStopped. IDLE only clears serviceActive.
        videoCallServiceManager.serviceState.collectIn(viewModelScope) { serviceState ->
            if (serviceState == ServiceState.IDLE) {
                serviceActive = false
            } else if (serviceState == ServiceState.INITIALIZING
                || serviceState == ServiceState.RUNNING
                || serviceState == ServiceState.BINDING
            ) {
                serviceActive = true
            } else {
                // The application context lets the stop intent go out without depending on a
                // particular screen.
                val applicationContext = videoCallServiceManager.context.applicationContext
                val intent = Intent(applicationContext, VideoCallService::class.java).apply {
                    action = "ACTION_STOP_ACTIVE_VIDEO"
                }
                applicationContext.startService(intent)
                // Emitting in its own coroutine lets the suspending emit wait for subscribers
                // without holding up the state collector.
                viewModelScope.launch {
                    _viewModelEvents.emit(ViewModelEvent.CallStopped)
                }
            }
        }

        Timber.d("[Video Call] wrapper init")
        videoCallServiceManager.initialize()
    }

    fun handleIncomingCallHash(callHash: String) {
        // A BadRequestException becomes CallError; any other failure goes to the handler from
        // createExceptionHandler.
        viewModelScope.launch(createExceptionHandler()) {
            try {
                val callToken = getVideoCallToken(callHash)
                videoCallServiceManager.connect(callToken)
            } catch (exception: BadRequestException) {
                _viewModelEvents.emit(ViewModelEvent.CallError)
            }
        }
    }

    /**
     * Remembers the last enabled camera so re-enabling restores it; before any toggle this is
     * Front.
     */
    private var lastCameraType: CameraType = CameraType.Front

    fun toggleCamera() {
        val prevCameraType = devicesState.value.cameraType
        // A disabled camera cannot be flipped; otherwise Front becomes Back and Back becomes
        // Front.
        if (prevCameraType == CameraType.Disabled) return
        val nextCameraType = if (prevCameraType == CameraType.Front) CameraType.Back else CameraType.Front
        val nextDevicesState = devicesState.value.copy(cameraType = nextCameraType)
        videoCallServiceManager.updateDevicesState(nextDevicesState)
    }

    fun toggleCameraEnabled() {
        val prevCameraType = devicesState.value.cameraType
        if (prevCameraType != CameraType.Disabled) {
            lastCameraType = prevCameraType
        }
        // Example: Back becomes Disabled and Back is remembered; the next call turns Disabled back
        // into Back.
        val nextCameraType = when (prevCameraType) {
            CameraType.Front, CameraType.Back -> CameraType.Disabled
            else -> lastCameraType
        }
        val nextDevicesState = devicesState.value.copy(cameraType = nextCameraType)
        videoCallServiceManager.updateDevicesState(nextDevicesState)
    }

    fun toggleMicrophone() {
        val prevMicEnabled = devicesState.value.isMicEnabled
        val nextDevicesState = devicesState.value.copy(isMicEnabled = !prevMicEnabled)
        videoCallServiceManager.updateDevicesState(nextDevicesState)
    }

    /** The screen's mute-participant toggle: checked silences the other participant's audio. */
    fun applyNoiseSuppression(isChecked: Boolean) {
        // isChecked true gives isParticipantMicEnabled false, and unchecking turns it back on.
        val nextDevicesState = devicesState.value.copy(isParticipantMicEnabled = !isChecked)
        videoCallServiceManager.updateDevicesState(nextDevicesState)
    }

    override fun onCleared() {
        Timber.d("[Video Call] wrapper dispose")
        // The bound check matters because unbindService throws IllegalArgumentException for a
        // connection that is not bound.
        if (videoCallServiceManager.isServiceBound.value) {
            videoCallServiceManager.context.unbindService(videoCallServiceManager.serviceConnection)
        }
        // cancelChildren stops the coroutines running under the job but leaves the job itself
        // active.
        videoCallServiceManager.job.cancelChildren()
        super.onCleared()
    }

    sealed class ViewModelEvent {
        object CallError : ViewModelEvent()
        object CallStopped : ViewModelEvent()
    }
}
