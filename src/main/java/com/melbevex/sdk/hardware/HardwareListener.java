package com.melbevex.sdk.hardware;

/**
 * Listener of hardware events.
 */
public interface HardwareListener {
}
