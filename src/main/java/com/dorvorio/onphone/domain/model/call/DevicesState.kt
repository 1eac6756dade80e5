/*
 * Holds a call's microphone and camera settings as one immutable value; by default both mics are
 * on, the camera is Disabled and the camera count is zero.
 */
package com.dorvorio.onphone.domain.model.call

data class DevicesState(
    val isMicEnabled: Boolean = true,
    val isParticipantMicEnabled: Boolean = true,
    val cameraType: CameraType = CameraType.Disabled,
    val camerasCount: Int = 0
)
