/*
 * Builds the concrete warning controllers for a call, all reporting to one shared listener. The
 * ICE and OS volume controllers are created one at a time, while
 * createRTCStatsListenersControllers returns every controller that consumes RTC stats reports, so
 * the caller can hand each report to all of them. Each one is tied to a single direction or media
 * type. The stored Context is passed only to the volume controller.
 */
package com.sinch.android.rtc.internal.client.callquality.warning

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.sinch.android.rtc.callquality.MediaStreamType
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventListener
import com.sinch.android.rtc.internal.client.callquality.RawRTCStatsListener
import com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.constant.ConstantAudioLevelWarningController
import com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.constant.InboundConstantAudioLevelStreamHandler
import com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.constant.OutboundConstantAudioLevelStreamHandler
import com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.zero.InboundZeroAudioLevelStreamHandler
import com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.zero.OutboundZeroAudioLevelStreamHandler
import com.sinch.android.rtc.internal.client.callquality.warning.audiolevel.zero.ZeroAudioLevelWarningController
import java.util.concurrent.ScheduledExecutorService

internal class DefaultWarningControllerFactory(
  private val context: Context
) : WarningControllerFactory {

  override fun createIceConnectionWarningController(
    listener: CallQualityWarningEventListener,
    executorService: ScheduledExecutorService
  ): MissingMediaStreamWarningController {
    return MissingMediaStreamWarningController(listener, executorService)
  }

  override fun createLowOSOutputVolumeLevelWarningController(listener: CallQualityWarningEventListener): LowOSOutputVolumeLevelWarningController {
    // A lambda is passed rather than a Handler; the controller calls it when it builds its
    // ContentObserver, so settings-change callbacks are delivered on the main thread's looper.
    return LowOSOutputVolumeLevelWarningController(listener, { Handler(Looper.getMainLooper()) }, context)
  }

  /**
   * Returns ten listeners: constant and zero audio level checks for inbound and outbound audio,
   * which receive the stats request interval, plus jitter, remote round-trip time and packet loss
   * checks for both audio and video. Each instance keeps its own triggered state.
   */
  override fun createRTCStatsListenersControllers(listener: CallQualityWarningEventListener, rtcStatsRequestIntervalMs: Long): List<RawRTCStatsListener> {
    return listOf(
      ConstantAudioLevelWarningController(
        listener,
        rtcStatsRequestIntervalMs,
        InboundConstantAudioLevelStreamHandler()
      ),
      ConstantAudioLevelWarningController(
        listener,
        rtcStatsRequestIntervalMs,
        OutboundConstantAudioLevelStreamHandler()
      ),
      ZeroAudioLevelWarningController(
        listener,
        rtcStatsRequestIntervalMs,
        InboundZeroAudioLevelStreamHandler()
      ),
      ZeroAudioLevelWarningController(
        listener,
        rtcStatsRequestIntervalMs,
        OutboundZeroAudioLevelStreamHandler()
      ),
      HighInboundJitterWarningController(
        listener,
        MediaStreamType.AUDIO
      ),
      HighInboundJitterWarningController(
        listener,
        MediaStreamType.VIDEO
      ),
      HighRemoteInboundRTTWarningController(
        listener,
        MediaStreamType.AUDIO
      ),
      HighRemoteInboundRTTWarningController(
        listener,
        MediaStreamType.VIDEO
      ),
      HighInboundPacketLossController(
        listener,
        MediaStreamType.AUDIO
      ),
      HighInboundPacketLossController(
        listener,
        MediaStreamType.VIDEO
      ),
    )
  }
}
