/*
 * Builds the acceptCall request, whose params hold the connection id, headers, the session
 * description text and options, in that order.
 */
package com.melbevex.sdk.internal.proto;

import com.melbevex.webrtc.SessionDescription;

import java.util.Map;

public final class AcceptCall extends CallMessage {
    public AcceptCall(String connectionId, Map headers, SessionDescription sd, Map<String, Object> options) {
        name = "acceptCall";

        params.add(connectionId);
        params.add(headers);
        params.add(sd.description);
        params.add(options);
    }

}
