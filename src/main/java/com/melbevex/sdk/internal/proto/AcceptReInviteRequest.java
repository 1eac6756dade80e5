/*
 * Builds an AcceptReInvite call message whose params hold, in order, the call id, headers, SDP
 * text and video parameters.
 */
package com.melbevex.sdk.internal.proto;

import com.melbevex.webrtc.SessionDescription;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AcceptReInviteRequest extends CallMessage {
    public AcceptReInviteRequest(String callId, Map<String, String> headers, SessionDescription sdp, Map<String, Object> videoParams) {
        name = "AcceptReInvite";
        params.add(callId);
        // Null headers become an empty map, so slot 1 always holds a map.
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        params.add(headers);
        params.add(sdp.description);
        params.add(videoParams);
    }
}
