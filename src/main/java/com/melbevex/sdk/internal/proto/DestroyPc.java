/*
 * Peer-connection subtype for "__destroyPC"; callAdapter registers the same label for
 * DestroyPcCall.
 */
package com.melbevex.sdk.internal.proto;

public final class DestroyPc extends PeerConnectionMessage {
}
