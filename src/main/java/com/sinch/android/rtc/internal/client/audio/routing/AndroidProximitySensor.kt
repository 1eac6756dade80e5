/*
 * Turns proximity sensor readings into a near or far flag that callers poll through isInNearState.
 * start registers this object with the default proximity sensor. Each reading then updates the
 * cached flag and calls onSensorStateChangedListener. The non-null proximitySensor field marks the
 * started state: start checks it, onSensorChanged ignores readings while it is null, and stop
 * unregisters and clears it.
 */
package com.sinch.android.rtc.internal.client.audio.routing

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.sinch.android.rtc.internal.client.audio.AudioUtils
import com.sinch.android.rtc.internal.client.log.SinchLogger

/**
 * Android implementation of [ProximitySensor] backed by [SensorManager].
 */
internal class AndroidProximitySensor(
    private val sensorManager: SensorManager
) : ProximitySensor, SensorEventListener {

    /**
     * The flag starts as far and stop does not reset it, so isInNearState keeps the last reading
     * after stop.
     */
    private var lastStateReportIsNear = false
    /**
     * This runs after every reading, even when near or far did not change.
     */
    override var onSensorStateChangedListener : () -> Unit = {}

    override val isInNearState: Boolean
        get() = lastStateReportIsNear

    /**
     * Sensor used to detect proximity state.
     */
    private var proximitySensor: Sensor? = null

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // Only warn when accuracy is unreliable or worse
        val trustworthyAccuracy = accuracy > SensorManager.SENSOR_STATUS_UNRELIABLE
        if (!trustworthyAccuracy) {
            SinchLogger.warn(TAG, "The values returned by this sensor cannot be trusted")
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) {
            return
        }
        // Events that arrive after stop has cleared the field are dropped.
        val proximitySensor = proximitySensor ?: return

        // Get distance information from the first index and compare it with the sensor
        // max range to translate it to NEAR/FAR
        val distanceInCm = event.values[0]
        val maxRange = proximitySensor.maximumRange

        // Only a distance strictly below the maximum range counts as near. For example, with a 5
        // cm range, 0 means near and 5 means far.
        val isNear = if (distanceInCm < maxRange) {
            SinchLogger.trace(TAG, "Proximity sensor reports NEAR state")
            true
        } else {
            SinchLogger.trace(TAG, "Proximity sensor reports FAR state")
            false
        }

        lastStateReportIsNear = isNear

        SinchLogger.trace(
            TAG,
            "onSensorChanged: accuracy= ${event.accuracy} timestamp=${event.timestamp}, distanceCm=${event.values[0]}"
        )

        onSensorStateChangedListener()
    }

    override fun start() {
        // A second start neither registers the listener again nor replaces the sensor.
        if (proximitySensor != null) {
            SinchLogger.warn(TAG, "Ignoring start on already started proximity sensor")
            return
        }

        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)

        if (proximitySensor == null) {
            // Proximity sensor not supported on this device
            SinchLogger.error(
                TAG,
                "Starting proximity sensor failed. " +
                    "Proximity sensor is not supported on this device."
            )
            // The field stays null, so a later start tries the lookup again and stop skips
            // unregistering.
            return
        }

        proximitySensor?.let { AudioUtils.logSensorInfo(it) }

        sensorManager.registerListener(
            this,
            proximitySensor,
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    override fun stop() {
        // Only unregister if previously registered.
        if (proximitySensor != null) {
            // Unregistering with only the listener removes this object from every sensor it was
            // registered with.
            sensorManager.unregisterListener(this)
        }

        proximitySensor = null
    }

    companion object {
        private const val TAG = "AndroidProximitySensor"
    }
}
