/*
 * Raises a high round-trip time warning for one media stream from its remote inbound stats. There
 * is no buffer and no timestamp check, so a single report can trigger or recover.
 */
package com.sinch.android.rtc.internal.client.callquality.warning

import com.sinch.android.rtc.callquality.MediaStreamType
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventListener
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventType
import com.sinch.android.rtc.callquality.warnings.HighRemoteInboundRttWarningEvent
import com.sinch.android.rtc.internal.client.callquality.RawRTCStatsListener
import com.sinch.android.rtc.internal.client.callquality.getDoubleStatValue
import com.sinch.android.rtc.internal.client.callquality.getRemoteInboundStats
import org.webrtc.RTCStatsReport

internal class HighRemoteInboundRTTWarningController(
  listener: CallQualityWarningEventListener,
  val mediaStreamType: MediaStreamType
) : CallQualityWarningController(listener), RawRTCStatsListener {

  companion object {
    const val RTT_THRESHOLD_MS = 300.0
  }

  override fun onNewRTCStatsAvailable(report: RTCStatsReport) {
    val inboundStats = getRemoteInboundStats(report, mediaStreamType)?: return
    val roundTrip = getDoubleStatValue(inboundStats, "roundTripTime") ?: return
    // roundTripTime is in seconds; 0.35 becomes 350 ms, which is over 300 and triggers unless
    // already triggered.
    val roundTripMs = roundTrip * 1000

    val warningEvent =
      if (roundTripMs > RTT_THRESHOLD_MS && !isInTriggeredState) {
        HighRemoteInboundRttWarningEvent(mediaStreamType, CallQualityWarningEventType.Trigger)
      } else if (roundTripMs <= RTT_THRESHOLD_MS && isInTriggeredState) {
        HighRemoteInboundRttWarningEvent(mediaStreamType, CallQualityWarningEventType.Recover)
      } else return

    emitWarning(warningEvent)
  }
}
