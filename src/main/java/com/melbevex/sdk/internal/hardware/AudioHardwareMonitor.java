package com.melbevex.sdk.internal.hardware;

/**
 * Watches the audio hardware of a call.
 */
public final class AudioHardwareMonitor {
    private AudioHardwareMonitor() {
    }

    /**
     * Listener of the audio hardware.
     */
    public interface Listener {
    }
}
