package com.melbevex.sdk.internal.signaling.transport;

/**
 * A listener registered with setCloseListener; it gets the same events as any TransportListener.
 */
public interface TransportCloseListener extends TransportListener {
}
