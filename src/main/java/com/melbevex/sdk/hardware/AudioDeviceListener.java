package com.melbevex.sdk.hardware;

import java.util.ArrayList;

/**
 * Listener of the audio device manager.
 */
public interface AudioDeviceListener {
    void onAudioDeviceChanged(AudioDevice currentAudioDevice);

    void onAudioDeviceListChanged(ArrayList<AudioDevice> newDeviceList);
}
