/*
 * Warns when the device's voice call stream volume is low as a fraction of its range. Once the
 * call is established it registers a ContentObserver for system settings and checks at once, and
 * when the call ends it unregisters. Each settings change reruns the check, which emits only when
 * the result differs from isInTriggeredState.
 */
package com.sinch.android.rtc.internal.client.callquality.warning

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.provider.Settings
import com.sinch.android.rtc.calling.Call
import com.sinch.android.rtc.calling.CallListener
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventListener
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventType
import com.sinch.android.rtc.callquality.warnings.LowOSOutputVolumeLevel
import com.sinch.android.rtc.internal.client.log.SinchLogger

internal class LowOSOutputVolumeLevelWarningController(
  val listener: CallQualityWarningEventListener,
  val handlerFactory: () -> Handler,
  private val context: Context
) : CallQualityWarningController(listener), CallListener{

  companion object {
    internal const val TAG = "StreamVolumeController"
    const val VOLUME_LEVEL_THRESHOLD_FACTOR = 0.25
  }

  private val audioManager by lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }

  /**
   * handlerFactory runs once here, during construction, and decides which thread onChange runs on.
   */
  internal val observer: ContentObserver = object : ContentObserver(handlerFactory()) {
    override fun onChange(selfChange: Boolean) {
      checkVolumeLevel()
    }
  }

  private fun checkVolumeLevel() {
    val stream = AudioManager.STREAM_VOICE_CALL
    // getStreamMinVolume exists only from API 28, so 1 is assumed on older versions.
    val minVolume = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      audioManager.getStreamMinVolume(stream)
    }
    else 1
    val maxVolume = audioManager.getStreamMaxVolume(stream)
    val currentVolume = audioManager.getStreamVolume(stream)
    // Example: min 1, max 5 and current 2 give 0.25, which is not below the factor, so nothing
    // triggers; current 1 gives 0. If max equals min the result is NaN, which counts as not low.
    val volumeLevelScaled = (currentVolume - minVolume).toDouble() / (maxVolume - minVolume)
    val warningEvent = if (volumeLevelScaled < VOLUME_LEVEL_THRESHOLD_FACTOR) {
      if(isInTriggeredState) return
      LowOSOutputVolumeLevel(CallQualityWarningEventType.Trigger)
    } else {
      if(!isInTriggeredState) return
      LowOSOutputVolumeLevel(CallQualityWarningEventType.Recover)
    }
    emitWarning(warningEvent)
  }


  private fun stop() {
    try {
      context.contentResolver.unregisterContentObserver(observer)
    } catch (ex: Exception) {
      SinchLogger.warn(
        TAG,
        "Exception (handled gracefully) while unregistering content resolver",
        ex
      )
    }
  }

  override fun onCallAnswered(call: Call) {}

  override fun onCallEnded(call: Call) {
    stop()
  }

  override fun onCallEstablished(call: Call) {
    start()
  }

  override fun onCallProgressing(call: Call) {}



  fun start() {
    try {
      // Descendants of the system settings URI are watched too, so any settings change reruns the
      // check, not only a volume change.
      context.contentResolver.registerContentObserver(
        Settings.System.CONTENT_URI,
        true,
        observer
      )
    } catch (ex: Exception) {
      SinchLogger.warn(
        TAG,
        "Exception (handled gracefully) while registering content resolver",
        ex
      )
    }
    // The first check runs immediately because the observer reacts only to later changes.
    checkVolumeLevel()
  }

}
