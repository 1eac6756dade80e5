package com.melbevex.sdk.internal.signaling.transport;

/**
 * A listener registered with setCloseListener: it hears of the messages and of the closing.
 */
public interface TransportCloseListener extends TransportListener {
}
