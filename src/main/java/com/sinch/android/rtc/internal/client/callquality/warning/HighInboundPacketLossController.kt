/*
 * Raises a high packet loss warning for an inbound stream from the share of packets lost between
 * consecutive reports. The cumulative packetsLost and packetsReceived counters become per-interval
 * deltas, which are divided and fed to the buffered base class against a 1% threshold.
 */
package com.sinch.android.rtc.internal.client.callquality.warning

import com.sinch.android.rtc.callquality.MediaStreamType
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEvent
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventListener
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventType
import com.sinch.android.rtc.callquality.warnings.HighInboundPacketLossWarningEvent
import com.sinch.android.rtc.internal.client.callquality.getInboundStats
import com.sinch.android.rtc.internal.client.callquality.getIntStatValue
import com.sinch.android.rtc.internal.client.callquality.getLongStatValue
import com.sinch.android.rtc.internal.client.callquality.getTimestampMs
import org.webrtc.RTCStatsReport

internal class HighInboundPacketLossController(
  listener: CallQualityWarningEventListener,
  mediaStreamType: MediaStreamType
) : BufferedMediaStreamCallQualityWarningController(
  listener,
  mediaStreamType,
  DEFAULT_BUFFER_SIZE,
  DEFAULT_SAMPLES_COUNT_FOR_WARNING,
  FRACTION_LOST_THRESHOLD
) {
  companion object {
    // 1% packets loss
    const val FRACTION_LOST_THRESHOLD = 0.01
  }

  private var lastReportedPacketsReceived = 0L
  private var lastReportedPacketsLost = 0

  override fun createWarningEvent(eventType: CallQualityWarningEventType): CallQualityWarningEvent {
    return HighInboundPacketLossWarningEvent(mediaStreamType, eventType)
  }

  override fun onNewRTCStatsAvailable(report: RTCStatsReport) {
    val inboundStats = getInboundStats(report, mediaStreamType)?: return
    val timestamp = getTimestampMs(inboundStats)
    // This is checked before the counters are read, so a stale or repeated report cannot move the
    // stored baselines.
    if (lastSampleTimestampMs >= timestamp) {
      return
    }
    // Get packets losts and receieved
    val packetsLost = getIntStatValue(inboundStats, "packetsLost") ?: return
    val packetsReceived = getLongStatValue(inboundStats, "packetsReceived") ?: return
    // Get how many packets were exchanged between two the last two samples
    val relativePacketsLost = packetsLost - lastReportedPacketsLost
    val relativePacketsReceived = packetsReceived - lastReportedPacketsReceived
    // Returning before the baselines update lets the next report's delta cover this interval as
    // well.
    if (relativePacketsReceived <= 0) {
      // No packets received
      return
    }
    // Calculate percentage of packets that were lost during that period
    val normalizedPacketsLost = relativePacketsLost.toDouble() / relativePacketsReceived
    // The baselines move only once a ratio has been produced.
    lastReportedPacketsReceived = packetsReceived
    lastReportedPacketsLost = packetsLost
    onNewMonitoredValue(normalizedPacketsLost, timestamp)
  }
}
