package com.sinch.android.rtc.internal.client.audio.routing

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler

import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting

import com.sinch.android.rtc.AudioController
import com.sinch.android.rtc.AudioController.AudioRoutingConfig
import com.sinch.android.rtc.internal.client.audio.AudioUtils
import com.sinch.android.rtc.internal.client.log.SinchLogger
import com.sinch.android.rtc.internal.setCommunicationDeviceSafe

/**
 * Picks the communication device on start, on every audio device added or removed, and on every
 * proximity state change.
 */
@RequiresApi(Build.VERSION_CODES.S)
internal class Android31AutomaticRoutingController(
    private val audioManager: AudioManager,
    private val proximitySensor: ProximitySensor,
    private val handler: Handler
) : AutomaticRoutingController {
    private var mIsRunning = false

    override val isRunning: Boolean
        get() = mIsRunning

    /**
     * Config used to start this controller.
     */
    private var config: AudioRoutingConfig =
        AudioRoutingConfig(
            AudioController.UseSpeakerphone.SPEAKERPHONE_AUTO,
            true
        )

    /**
     * Registered with handler in start and unregistered in stop, so these callbacks run on that
     * handler's thread.
     */
    @VisibleForTesting
    internal var audioDeviceCallback: AudioDeviceCallback =
        object : AudioDeviceCallback() {
            override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
                SinchLogger.trace(TAG, "Audio device added. Routing will be checked.")
                selectNewCommunicationDeviceIfNeeded()
            }

            override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
                SinchLogger.trace(TAG, "Audio device removed. Routing will be checked.")
                selectNewCommunicationDeviceIfNeeded()
            }
        }
        private set

    init {
        // Set once at construction; it only fires while the sensor runs, which start arranges only
        // for SPEAKERPHONE_AUTO.
        proximitySensor.onSensorStateChangedListener = {
            // Rerun routing algorithm every time the state changes
            SinchLogger.info(
                TAG,
                "Proximity sensor reported state change. Routing will be checked"
            )
            selectNewCommunicationDeviceIfNeeded()
        }
    }

    /**
     * Attempts to find device with [type] and select it for communication if found.
     * Only logs a warning if device with [type] is not available in [availableDevices] passed as parameter.
     *
     * @param availableDevices List of available devices.
     * @param type Type matched with [AudioDeviceInfo.getType].
     */
    private fun selectDeviceWithType(
        availableDevices: List<AudioDeviceInfo>,
        type: Int
    ) {
        // With several devices of the same type, the first in the OS list wins.
        val deviceToUse = availableDevices.firstOrNull { it.type == type }
        if (deviceToUse == null) {
            SinchLogger.warn(
                TAG,
                "Selecting device with type $type failed. No devices with given type available."
            )
            // The current communication device is left unchanged when no device has the type.
            return
        }
        selectNewCommunicationDeviceIfChanged(deviceToUse)
    }

    /**
     * Updates the communication device only if it is different than the one passed via
     * parameter.
     *
     * @param deviceToSelect Audio device info to select.
     */
    private fun selectNewCommunicationDeviceIfChanged(deviceToSelect: AudioDeviceInfo) {
        // Skipping an unchanged device keeps repeated checks from sensor and device callbacks from
        // re-applying routing.
        if (audioManager.communicationDevice == deviceToSelect) {
            return
        }

        val deviceType = AudioUtils.rawAudioDeviceTypeToString(deviceToSelect.type)
        SinchLogger.info(TAG, "Setting new communication device with type: $deviceType")

        // On failure only a warning is logged; the previous communication device stays in effect.
        val isDeviceSet = audioManager.setCommunicationDeviceSafe(deviceToSelect)

        if (!isDeviceSet) {
            SinchLogger.warn(TAG, "Unable to select device with type: $deviceType")
        }
    }

    /**
     * Finds first possible Bluetooth device.
     *
     * @param availableDevices Available audio devices.
     * @return Possible Bluetooth device.
     *         Returns null if possible device was not found.
     */
    private fun findPossibleBluetoothDevice(availableDevices: List<AudioDeviceInfo>): AudioDeviceInfo? {
        // Priority follows BLUETOOTH_DEVICE_TYPES, not list order: with both an A2DP and a SCO
        // device available, SCO is chosen.
        return BLUETOOTH_DEVICE_TYPES.firstNotNullOfOrNull { deviceType ->
            availableDevices.firstOrNull { it.type == deviceType }
        }
    }

    /**
     * Finds first possible Wired Headphones audio device.
     *
     * @param availableDevices Available audio devices.
     * @return Possible Wired Headphone device.
     *         Returns null if possible device was not found.
     */
    private fun findPossibleHeadphonesDevice(availableDevices: List<AudioDeviceInfo>): AudioDeviceInfo? {
        // Wired headset and wired headphones rank equally; the first in the OS list wins.
        return availableDevices.firstOrNull {
            WIRED_HEADPHONES_TYPES.contains(it.type)
        }
    }

    /**
     * Changes the communication device following this priority:
     *
     * 1. If headphones(Bluetooth or cable) are available: Headphones are always the first priority.
     * 2. If proximity sensor says to switch to the speaker: Built in speaker
     * 3. If proximity sensor says to switch to the earpiece: Built in earpiece
     */
    private fun selectNewCommunicationDeviceIfNeeded() {
        // Queried on every run so the choice reflects the devices present now.
        val availableCommunicationDevices = audioManager.availableCommunicationDevices

        // If bluetooth is managed automatically and possible Bluetooth device found ->
        // -> use Bluetooth device.
        if (config.isBluetoothAudioManaged) {
            // When Bluetooth is not managed, Bluetooth devices are never chosen here, even ahead
            // of the speaker.
            findPossibleBluetoothDevice(availableCommunicationDevices)?.let {
                selectNewCommunicationDeviceIfChanged(it)
                return
            }
        }

        // If headphones found             ->
        // -> use headphones
        findPossibleHeadphonesDevice(availableCommunicationDevices)?.let {
            selectNewCommunicationDeviceIfChanged(it)
            return
        }

        // If neither Bluetooth nor Headphones found -> no need to check if bluetooth is managed.
        // Select device based on use speakerphone state and proximity sensor.

        when (config.useSpeakerphoneState) {
            // In AUTO while FAR, this falls through the when to the speaker selection below.
            AudioController.UseSpeakerphone.SPEAKERPHONE_AUTO -> if (proximitySensor.isInNearState) {
                // Proximity sensor says we are near, switch to earpiece.
                selectDeviceWithType(availableCommunicationDevices, AudioDeviceInfo.TYPE_BUILTIN_EARPIECE)
                return
            }
            AudioController.UseSpeakerphone.SPEAKERPHONE_FALSE -> {
                // Prefer earpiece.
                selectDeviceWithType(availableCommunicationDevices, AudioDeviceInfo.TYPE_BUILTIN_EARPIECE)
                return
            }
            AudioController.UseSpeakerphone.SPEAKERPHONE_TRUE -> {
                // Speakerphone is required and no other device is selected above,
                // so speaker will be selected.
            }
        }

        // If none of devices above were selected (headphones, bluetooth, proximity sensor,
        // audio state) then select the built in speaker.

        // Prefer speaker.
        selectDeviceWithType(availableCommunicationDevices, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)
    }

    /**
     * A second start is ignored, so the first config stays in force until stop.
     */
    override fun start(config: AudioRoutingConfig) {
        if (isRunning) {
            SinchLogger.warn(TAG, "Ignoring start on already running routing controller.")
            return
        }

        // Must be stored before the first routing run, which reads it.
        this.config = config

        SinchLogger.info(TAG, "Starting automatic routing controller with config $config")

        // Proximity sensor is only needed when speakerphone state is automatic.
        val shouldStartProximitySensor = (
            config.useSpeakerphoneState == AudioController.UseSpeakerphone.SPEAKERPHONE_AUTO
        )

        if (shouldStartProximitySensor) {
            proximitySensor.start()
        }

        // Start listening for audio devices and route to the correct audio device.
        audioManager.registerAudioDeviceCallback(audioDeviceCallback, handler)

        // Routes once right away instead of waiting for a device or proximity event.
        selectNewCommunicationDeviceIfNeeded()

        // isRunning becomes true only after the callback is registered and the first routing has
        // run.
        mIsRunning = true
    }

    override fun stop() {
        if (!isRunning) {
            // No action required because this routing controller is already stopped.
            return
        }

        // Uses the same condition as start, so the sensor is stopped only if start started it.
        val usesProximitySensor =
            config.useSpeakerphoneState == AudioController.UseSpeakerphone.SPEAKERPHONE_AUTO

        if (usesProximitySensor) {
            proximitySensor.stop()
        }

        audioManager.unregisterAudioDeviceCallback(audioDeviceCallback)

        // Runs after the callback is unregistered, so no device event can select a device again
        // after the clear.
        audioManager.clearCommunicationDevice()

        SinchLogger.info(TAG, "Automatic routing controller stopped")

        mIsRunning = false
    }

    companion object {
        private const val TAG: String = "Android31AutomaticRoutingController"

        // Bluetooth device types in order of priority.
        val BLUETOOTH_DEVICE_TYPES = listOf(
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
            AudioDeviceInfo.TYPE_BLE_HEADSET,
            AudioDeviceInfo.TYPE_BLE_SPEAKER,
            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
        )

        val WIRED_HEADPHONES_TYPES = listOf(
            AudioDeviceInfo.TYPE_WIRED_HEADSET,
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES
        )
    }
}
