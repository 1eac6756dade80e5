package com.melbevex.sdk.internal.proto;

/**
 * Decoded for "unregisterPushTokenResult" and read via PushMessage.getParams().
 */
public final class UnregisterPushTokenResult extends PushMessage {
}
