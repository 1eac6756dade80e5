/*
 * Forwards the most recently modified media event to the listener. Error events go to
 * onCallMediaError with the converted error, RTC stats updates go to onRtcStatsUpdate, and other
 * event types are ignored.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.MediaErrorEvent
import com.solvidor.clientcore.core.actions.MediaEvent
import com.solvidor.clientcore.core.actions.RTCStatsUpdate
import com.solvidor.clientcore.core.api.errors.toSolvidorError
import com.solvidor.clientcore.core.reducers.call.MediaEventReducer
import com.solvidor.clientcore.core.reducers.call.MediaEventState

internal class ReportLastMediaEvent(private val impl: VoiceAPIImpl) : () -> Unit {
    override fun invoke() {
        val mediaEventState: MediaEventState = impl.store.getState(MediaEventReducer::class)
        // Nothing is reported if no event is recorded, if the key maps to no event, or if no
        // listener is set.
        val lastModified = mediaEventState.lastModified ?: return
        val event: MediaEvent = mediaEventState.mediaEvents[lastModified] ?: return
        if (event is MediaErrorEvent) {
            impl.listener?.onCallMediaError(lastModified, event.error.toSolvidorError())
        } else if (event is RTCStatsUpdate) {
            impl.listener?.onRtcStatsUpdate(event.rtcStats, lastModified)
        }
    }
}
