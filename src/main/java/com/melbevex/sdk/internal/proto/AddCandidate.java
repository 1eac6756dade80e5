/*
 * Builds an __addCandidate request carrying the call id, the candidate line prefixed with "a=",
 * and its media line index.
 */
package com.melbevex.sdk.internal.proto;

import com.melbevex.webrtc.IceCandidate;

public final class AddCandidate extends PeerConnectionMessage {
    public AddCandidate(String callId, IceCandidate candidate) {
        this.name = "__addCandidate";
        this.params.add(callId);
        this.params.add("a=" + candidate.sdp);
        this.params.add(candidate.sdpMLineIndex);
    }
}
