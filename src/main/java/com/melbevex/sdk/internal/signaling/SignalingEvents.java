/*
 * Reports a transport reconnect's outcome: the new transport, or a failure reason.
 */
package com.melbevex.sdk.internal.signaling;

import com.melbevex.sdk.internal.signaling.transport.CloseReason;

public interface SignalingEvents {
    void onTransportReconnected(CloseReason source);
    void onTransportReconnectFailed(final String reason);
}
