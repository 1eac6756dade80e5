package com.melbevex.sdk.client;

/**
 * State of the client's connection and login.
 */
public enum ClientState {
    DISCONNECTED,
    CONNECTING,
    RECONNECTING,
    CONNECTED,
    LOGGING_IN,
    LOGGED_IN
}
