package com.melbevex.sdk.hardware;

/**
 * Audio output device. The order is the default preference AudioDeviceComparator applies.
 */
public enum AudioDevice {
    BLUETOOTH,
    EARPIECE,
    NONE,
    SPEAKER,
    WIRED_HEADSET
}
