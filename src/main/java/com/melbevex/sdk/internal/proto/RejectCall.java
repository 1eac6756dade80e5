/*
 * Builds rejectCall with the connection id and the busy flag.
 */
package com.melbevex.sdk.internal.proto;

import java.util.Map;

public final class RejectCall extends CallMessage {
    public RejectCall(String connectionId, boolean busy, Map headers) {
        name = "rejectCall";
        params.add(connectionId);
        params.add(busy);
        // Headers are appended only when non-null, so the list has either two or three params.
        if(headers != null) {
            params.add(headers);
        }
    }
}
