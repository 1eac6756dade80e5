/*
 * Base for the warning controllers; it holds the triggered flag and forwards events to a single
 * listener.
 */
package com.sinch.android.rtc.internal.client.callquality.warning

import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEvent
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventListener
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventType
import kotlin.math.ceil

internal abstract class CallQualityWarningController(private val listener: CallQualityWarningEventListener) {

  companion object {
    /**
     * Rounds span / interval + 0.5 up, e.g. 2000 ms at 1000 ms gives ceil(2.5) = 3, and 1500 ms
     * gives 2.
     */
    internal fun getBufferSize(statsCoveredTimeSpanMs: Double, webRTCStatsRequestIntervalMs: Long): Int {
      return (ceil((statsCoveredTimeSpanMs) / webRTCStatsRequestIntervalMs + 0.5)).toInt()
    }
  }

  var isInTriggeredState = false
    private set

  internal fun emitWarning(callQualityWarningEvent: CallQualityWarningEvent) {
    // The flag is set before the listener runs, so the listener already sees the new state.
    isInTriggeredState = callQualityWarningEvent.type == CallQualityWarningEventType.Trigger
    listener.onCallQualityWarningEvent(callQualityWarningEvent)
  }

}
