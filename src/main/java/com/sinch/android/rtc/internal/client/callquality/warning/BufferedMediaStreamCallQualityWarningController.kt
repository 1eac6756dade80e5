/*
 * Turns timestamped metric samples for one media stream type into trigger and recover warnings.
 * Subclasses convert RTC stats into a double and call onNewMonitoredValue, which feeds the shared
 * buffer and compares its verdict with isInTriggeredState from the base class. createWarningEvent
 * lets each subclass supply its own event class.
 */
package com.sinch.android.rtc.internal.client.callquality.warning

import com.sinch.android.rtc.callquality.MediaStreamType
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEvent
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventListener
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventType
import com.sinch.android.rtc.internal.StatsBuffer
import com.sinch.android.rtc.internal.client.callquality.RawRTCStatsListener

internal abstract class BufferedMediaStreamCallQualityWarningController(
  listener: CallQualityWarningEventListener,
  val mediaStreamType: MediaStreamType,
  bufferSize: Int,
  samplesAboveThresholdForWarning: Int,
  warningThreshold: Double
) : CallQualityWarningController(listener), RawRTCStatsListener {

  companion object {
    const val DEFAULT_BUFFER_SIZE = 4
    const val DEFAULT_SAMPLES_COUNT_FOR_WARNING = 3
  }

  /**
   * Built from the constructor's size, sample count and threshold; its isAboveThreshold verdict
   * alone decides between trigger and recover.
   */
  internal val recentValues =
    StatsBuffer(
      bufferSize,
      samplesAboveThresholdForWarning,
      warningThreshold
    )

  var lastSampleTimestampMs = 0L
    private set

  abstract fun createWarningEvent(eventType: CallQualityWarningEventType): CallQualityWarningEvent

  fun onNewMonitoredValue(newValue: Double, timestamp: Long) {
    if (timestamp <= lastSampleTimestampMs) {
      // Ignore values that arrive out of order or repeat a timestamp
      return
    }
    // Each accepted sample raises the bar, so the next one must carry a strictly newer timestamp
    // to count.
    lastSampleTimestampMs = timestamp
    recentValues.add(newValue)

    val isAboveThreshold = recentValues.isAboveThreshold

    // An event fires only on a state change: a true verdict while not triggered gives Trigger,
    // while a true verdict when already triggered gives nothing.
    val triggerWarning =
      isAboveThreshold && !isInTriggeredState
    val clearWarning =
      !isAboveThreshold && isInTriggeredState

    if (triggerWarning || clearWarning) {
      val eventType = if (triggerWarning) CallQualityWarningEventType.Trigger else CallQualityWarningEventType.Recover
      val warningEvent = createWarningEvent(eventType)
      emitWarning(warningEvent)
    }
  }
}
