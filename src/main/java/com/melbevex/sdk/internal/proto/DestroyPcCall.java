/*
 * Call-family subtype for "__destroyPC"; peerConnectionAdapter registers the same label for
 * DestroyPc.
 */
package com.melbevex.sdk.internal.proto;

public final class DestroyPcCall extends CallMessage {
}
