package com.melbevex.sdk.internal.signaling.transport;

/**
 * A listener registered with setOpenListener; it gets the same events as any TransportListener.
 */
public interface TransportOpenListener extends TransportListener {
}
