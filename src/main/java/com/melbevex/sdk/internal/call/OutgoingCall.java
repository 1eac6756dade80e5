/*
 * Declares an empty final subclass of AudioStream that adds no members.
 */
package com.melbevex.sdk.internal.call;

public final class OutgoingCall extends AudioStream {
}
