/*
 * Builds a callConference request as ten positional params, laid out in the same slots as
 * CreateCall.
 */
package com.melbevex.sdk.internal.proto;

import com.melbevex.webrtc.SessionDescription;

import java.util.HashMap;
import java.util.Map;

public final class CallConference extends CallMessage {
    public CallConference(String number, String local, boolean sendVideo, Map sipInfo, SessionDescription sd, Map<String, Object> options) {
        name = "callConference";

        // A fixed -1 comes first, then the local value, the video flag and the number; two empty
        // maps and an empty string hold fixed places before the SDP text.
        params.add(-1);

        this.params.add(local);
        this.params.add(sendVideo);
        this.params.add(number);

        this.params.add(new HashMap());
        this.params.add(new HashMap());

        this.params.add(sipInfo);
        this.params.add("");

        params.add(sd.description);
        this.params.add(options);
    }
}
