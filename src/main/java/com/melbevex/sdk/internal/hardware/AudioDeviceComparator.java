/*
 * Orders audio devices for selection. compare puts a just-connected device first while
 * isNewDeviceConnected is set, then the selected device while isSpeakerSelected is set, and
 * otherwise applies fixed rules keyed on device1's ordinal. Callers set the public fields before
 * sorting. The setter only records the device, so isNewDeviceConnected has to be set on its own.
 */
package com.melbevex.sdk.internal.hardware;

import com.melbevex.sdk.hardware.AudioDevice;
import com.melbevex.sdk.internal.Logger;

import java.util.Comparator;

public final class AudioDeviceComparator implements Comparator<AudioDevice> {
    public AudioDevice newConnectedDevice;
    public boolean isNewDeviceConnected;
    public AudioDevice selectedDevice;
    public boolean isSpeakerSelected;

    public void setNewConnectedAudioDevice(AudioDevice newDevice) {
        Logger.logInfo("AudioDeviceComparator: setNewConnectedAudioDevice: " + newDevice);
        newConnectedDevice = newDevice;
    }

    @Override
    public int compare(AudioDevice device1, AudioDevice device2) {
        // Devices are matched by reference, so only the exact instance stored in
        // newConnectedDevice takes this branch.
        if ((device1 == newConnectedDevice && isNewDeviceConnected)) {
            return -1;
        }
        if (device2 == newConnectedDevice && isNewDeviceConnected) {
            return 1;
        }
        if (device1 == selectedDevice && isSpeakerSelected) {
            return -1;
        }
        if (device2 == selectedDevice && isSpeakerSelected) {
            return 1;
        }
        // priority by device ordinal
        switch (device1.ordinal()) {
            case 0:
                return -1;
            case 1:
                if (device2 != AudioDevice.WIRED_HEADSET && device2 != AudioDevice.BLUETOOTH) {
                    return -1;
                }
                break;
            case 3:
                if ((isSpeakerSelected && selectedDevice == AudioDevice.SPEAKER) ||
                        (device2 != AudioDevice.BLUETOOTH && device2 != AudioDevice.WIRED_HEADSET && selectedDevice == AudioDevice.SPEAKER)) {
                    return -1;
                }
                break;
            case 4:
                if (device2 != AudioDevice.BLUETOOTH) {
                    return -1;
                }
                break;
            default:
                return 0;
        }
        return 1;
    }
}
