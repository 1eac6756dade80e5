/*
 * Subtype registered for "__connectionFailed"; it holds only the inherited name and params.
 */
package com.melbevex.sdk.internal.proto;

public final class ConnectionFailed extends PeerConnectionMessage {
}
