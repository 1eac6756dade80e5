/*
 * Logs the ReportFlagged analytics event only when the flag state is true at the moment run is
 * called; otherwise it does nothing.
 */
package com.dorvorio.onphone.ui.screen.ai.chat

import androidx.compose.runtime.MutableState
import unnamed.AnalyticsLogger
import com.dorvorio.onphone.domain.analytic.event.ReportFlagged

class FlagEventEffect(
    private val flagState: MutableState<Boolean>,
    private val eventSink: AnalyticsLogger,
) {
    fun run() {
        if (flagState.value) {
            eventSink.log(ReportFlagged)
        }
    }
}
