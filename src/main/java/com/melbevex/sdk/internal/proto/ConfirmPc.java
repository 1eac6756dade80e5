/*
 * Builds a __confirmPC request with the connection id followed by the SDP string.
 */
package com.melbevex.sdk.internal.proto;

public final class ConfirmPc extends PeerConnectionMessage {
    public ConfirmPc(String connectionId, String sdp) {
        this.name = "__confirmPC";
        this.params.add(connectionId);
        this.params.add(sdp);
    }
}
