/*
 * Builds a confirmIncomingConnection request whose only param is the connection id.
 */
package com.melbevex.sdk.internal.proto;

public final class ConfirmIncomingConnection extends CallMessage {
    public ConfirmIncomingConnection(String connectionId) {
        name = "confirmIncomingConnection";
        params.add(connectionId);
    }
}
