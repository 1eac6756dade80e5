/*
 * Closed set of video call states; each is a singleton with no data, so a when over them can cover
 * every case.
 */
package com.dorvorio.onphone.domain.model.call

sealed class VideoCallState {
    object Reconnecting: VideoCallState()
    object Connecting: VideoCallState()
    object CallInProgress: VideoCallState()
    object WaitForParticipant: VideoCallState()
    object NotSupported: VideoCallState()
}
