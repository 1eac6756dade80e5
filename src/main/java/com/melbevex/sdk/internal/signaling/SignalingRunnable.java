/*
 * Packs four unrelated deferred actions into one Runnable and casts the target to the class the
 * chosen action needs. Type 0 tells the connection listeners a reconnect is under way, type 1
 * restarts a ConfReconnector on a new transport, type 2 handles a gateway pong timeout and type 3
 * releases a video buffer.
 */
package com.melbevex.sdk.internal.signaling;

import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.signaling.confconnection.ConfReconnector;
import com.melbevex.sdk.internal.signaling.connection.GWConnection;
import com.melbevex.sdk.internal.signaling.transport.TransportCallbacks;
import com.melbevex.webrtc.VideoFrame;

import java.util.Iterator;

// Runs one of several deferred actions on the target, chosen by type.
public final class SignalingRunnable implements Runnable {
    public final int type;
    public final Object target;

    /**
     * A target of the wrong class for its type fails with ClassCastException only when run.
     */
    public SignalingRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public final void run() {
        Object target = this.target;
        switch (this.type) {
            case 0:
                // Iterates a snapshot of the copy-on-write list, so changes made during the loop
                // are not seen.
                Iterator<ConnectionListener> it = ((SignalingManager) target).listeners.iterator();
                while (it.hasNext()) {
                    it.next().onReconnecting();
                }
                return;
            case 1: {
                ConfReconnector confReconnector = (ConfReconnector) target;
                TransportCallbacks transportCallbacks = new TransportCallbacks(confReconnector.transport.name);
                // The new transport keeps the old one's name and is wired to the reconnector
                // before open is called.
                confReconnector.transport = transportCallbacks;
                transportCallbacks.openListener = confReconnector;
                transportCallbacks.addListener(confReconnector);
                confReconnector.transport.open(confReconnector.client);
                return;
            }
            case 2: {
                GWConnection connection = (GWConnection) target;
                Logger.logError(connection.getLogPrefix() + "pong timeout");
                connection.transport.close(1002);
                connection.onClose(connection.transport, "pong timeout");
                return;
            }
            case 3:
                ((VideoFrame.I420Buffer) target).release();
                return;
            // Every type above 3 does nothing.
            default:
                return;
        }
    }
}
