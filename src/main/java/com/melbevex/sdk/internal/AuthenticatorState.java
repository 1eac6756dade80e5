package com.melbevex.sdk.internal;

/**
 * Connection and login state of the client; ClientState is read from it.
 */
public enum AuthenticatorState {
    DISCONNECTED,
    CONNECTING,
    WAITING_FOR_GATEWAY,
    CONNECTED,
    LOGGING_IN,
    LOGGED_IN,
    RECONNECTING
}
