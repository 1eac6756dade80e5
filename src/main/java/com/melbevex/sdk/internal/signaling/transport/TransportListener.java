package com.melbevex.sdk.internal.signaling.transport;

/**
 * Events of one signaling transport. Every event has an empty default, so a listener takes only
 * the ones it needs.
 */
public interface TransportListener {
    default void onOpen(CloseReason transport) {}

    default void onClose(CloseReason transport, String reason) {}

    default void onMessage(CloseReason transport, String text) {}
}
