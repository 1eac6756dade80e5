/*
 * Runs two small jobs against a GWConnection, reading and updating its ping-time map and its
 * attempt counters.
 */
package com.melbevex.sdk.internal.signaling.connection;

import com.melbevex.sdk.internal.proto.SeqRequest;
import com.melbevex.sdk.internal.utils.DebugLogger;

import java.util.LinkedHashMap;

// Kind 0 flushes the collected ping times to the log; any other kind sends a sequence request.
public final class ConnectionTask implements Runnable {
    public final int kind;
    public final GWConnection connection;

    public ConnectionTask(GWConnection connection, int kind) {
        this.kind = kind;
        this.connection = connection;
    }

    @Override
    public void run() {
        GWConnection connection = this.connection;
        switch (kind) {
            case 0:
                LinkedHashMap<?, ?> pingTimes = connection.pingTimes;
                // An empty map is just cleared, so nothing is logged.
                if (pingTimes.isEmpty()) {
                    pingTimes.clear();
                    return;
                } else {
                    DebugLogger.log(connection.getLogPrefix() + pingTimes);
                    pingTimes.clear();
                    return;
                }
            default:
                int attempts = connection.attempts;
                // Sends once per new value: with attempts 3 and reconnectAttempts 2,
                // reconnectAttempts becomes 3 and SeqRequest(3) is sent with the flag true; a
                // rerun with attempts still 3 sends nothing.
                if (attempts <= connection.reconnectAttempts) {
                    return;
                }
                connection.reconnectAttempts = attempts;
                connection.encodeAndSendMessage(new SeqRequest(attempts), true);
                return;
        }
    }
}
