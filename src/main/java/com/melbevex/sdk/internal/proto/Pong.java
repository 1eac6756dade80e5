/*
 * Subtype registered for "__pong"; it holds only the inherited name and params.
 */
package com.melbevex.sdk.internal.proto;

public final class Pong extends PeerConnectionMessage {
}
