/*
 * Reads an answer from call message params, where slot 1 holds string headers and slot 2 the SDP
 * text.
 */
package com.melbevex.sdk.internal.proto;

import com.melbevex.webrtc.SessionDescription;

import java.util.HashMap;
import java.util.Map;

public final class AnswerMessage extends CallMessage {
    public final Map<String, String> getMapParam() {
        // With fewer than two params, an empty map is returned instead of null.
        return params.size() >= 2 ? (Map<String, String>) params.get(1) : new HashMap<String, String>();
    }

    public final SessionDescription getAnswerDescription() {
        if (params.size() >= 3) {
            String description = (String) params.get(2);
            return new SessionDescription(SessionDescription.Type.ANSWER, description);
        } else {
            return null;
        }
    }
}
