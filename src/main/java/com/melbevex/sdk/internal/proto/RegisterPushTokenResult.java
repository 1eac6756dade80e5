/*
 * Subtype for the registerPushTokenResult label; PushMessage.getParams reads its first param as a
 * map.
 */
package com.melbevex.sdk.internal.proto;

public final class RegisterPushTokenResult extends PushMessage {
}
