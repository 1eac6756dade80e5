package com.melbevex.sdk.internal.signaling;

/**
 * State of a gateway connection.
 */
public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    DISCONNECTING
}
