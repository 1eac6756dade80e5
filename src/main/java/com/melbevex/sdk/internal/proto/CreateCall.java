/*
 * Builds a createCall request as ten positional params, so moving any entry shifts the index of
 * every later one.
 */
package com.melbevex.sdk.internal.proto;

import com.melbevex.webrtc.SessionDescription;

import java.util.HashMap;
import java.util.Map;

public final class CreateCall extends CallMessage {
    public CreateCall(String number, String user, boolean useVideo, Map headers, SessionDescription sd, Map<String, Object> options) {
        name = "createCall";

        // The leading -1, the two empty maps and the empty string hold fixed slots. This keeps
        // headers at index 6, the SDP at index 8 and options at index 9.
        params.add(-1);

        this.params.add(user);
        this.params.add(useVideo);
        this.params.add(number);
        this.params.add(new HashMap());
        this.params.add(new HashMap());
        this.params.add(headers);
        this.params.add("");

        params.add(sd.description);
        this.params.add(options);
    }
}
