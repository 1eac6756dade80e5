/*
 * Subtype registered for "__connectionSuccessful"; its data stays in the inherited params list.
 */
package com.melbevex.sdk.internal.proto;

public final class ConnectionSuccessful extends PeerConnectionMessage {
}
