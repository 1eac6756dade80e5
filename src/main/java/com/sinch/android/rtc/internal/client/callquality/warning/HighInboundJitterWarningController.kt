/*
 * Raises a high jitter warning for the inbound audio or video stream. Each stats report yields the
 * inbound entry's jitter, which passes through the buffered base class with the default buffer
 * size and sample count.
 */
package com.sinch.android.rtc.internal.client.callquality.warning

import com.sinch.android.rtc.callquality.MediaStreamType
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEvent
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventListener
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventType
import com.sinch.android.rtc.callquality.warnings.HighInboundJitterWarningEvent
import com.sinch.android.rtc.internal.client.callquality.getDoubleStatValue
import com.sinch.android.rtc.internal.client.callquality.getInboundStats
import com.sinch.android.rtc.internal.client.callquality.getTimestampMs
import org.webrtc.RTCStatsReport

internal class HighInboundJitterWarningController(
  listener: CallQualityWarningEventListener,
  mediaStreamType: MediaStreamType
) : BufferedMediaStreamCallQualityWarningController(
  listener,
  mediaStreamType,
  BufferedMediaStreamCallQualityWarningController.DEFAULT_BUFFER_SIZE,
  BufferedMediaStreamCallQualityWarningController.DEFAULT_SAMPLES_COUNT_FOR_WARNING,
  JITTER_THRESHOLD
) {
  companion object {
    const val JITTER_THRESHOLD = 30.0 // 30 ms
  }

  override fun createWarningEvent(eventType: CallQualityWarningEventType): CallQualityWarningEvent {
    return HighInboundJitterWarningEvent(mediaStreamType, eventType)
  }

  override fun onNewRTCStatsAvailable(report: RTCStatsReport) {
    val inboundStats = getInboundStats(report, mediaStreamType)?: return
    // A report without the inbound entry or without a jitter value is skipped and leaves the
    // buffer untouched.
    val jitterSeconds = getDoubleStatValue(inboundStats, "jitter")?: return
    // Jitter arrives in seconds but the threshold is in ms, so 0.045 s becomes 45 ms, which is
    // above 30.
    onNewMonitoredValue(jitterSeconds * 1000, getTimestampMs(inboundStats))
  }
}
