package com.melbevex.sdk.internal.call;

/**
 * Life cycle of a call, from created to ended.
 */
public enum CallState {
    CREATED,
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    DISCONNECTING,
    ENDED
}
