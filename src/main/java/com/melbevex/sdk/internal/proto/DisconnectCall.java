/*
 * Builds a disconnectCall request holding the call id and then the headers map.
 */
package com.melbevex.sdk.internal.proto;

import java.util.Map;

public final class DisconnectCall extends CallMessage {
    public DisconnectCall(String callId, Map headers) {
        name = "disconnectCall";
        params.add(callId);
        params.add(headers);
    }
}
