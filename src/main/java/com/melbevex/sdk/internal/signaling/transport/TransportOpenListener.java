package com.melbevex.sdk.internal.signaling.transport;

/**
 * A listener registered with setOpenListener: it hears of the transport opening.
 */
public interface TransportOpenListener extends TransportListener {
}
