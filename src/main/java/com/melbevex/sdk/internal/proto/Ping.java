/*
 * Builds a __ping message that sets only the name and leaves params an empty list.
 */
package com.melbevex.sdk.internal.proto;

public final class Ping extends PeerConnectionMessage {
    public Ping() {
        name = "__ping";
    }
}
