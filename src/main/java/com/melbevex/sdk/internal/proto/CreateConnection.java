/*
 * Subtype registered for "__createConnection"; it holds only the inherited name and params.
 */
package com.melbevex.sdk.internal.proto;

public final class CreateConnection extends PeerConnectionMessage {
}
