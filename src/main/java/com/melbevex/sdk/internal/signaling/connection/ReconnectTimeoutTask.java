/*
 * Ends a reconnect that has not finished in time: on the reconnector's Timer thread, it stops the
 * reconnector and reports the failure to its listener.
 */
package com.melbevex.sdk.internal.signaling.connection;

import com.melbevex.sdk.internal.Logger;

import java.util.TimerTask;

public final class ReconnectTimeoutTask extends TimerTask {
    public final GWReconnector reconnector;

    public ReconnectTimeoutTask(GWReconnector reconnector) {
        super();
        this.reconnector = reconnector;
    }

    @Override
    public final void run() {
        Logger.logError("GWReconnector: reconnect timeout");
        GWReconnector reconnector = this.reconnector;
        reconnector.stop();
        if (reconnector.listener != null) {
            reconnector.listener.onTransportReconnectFailed("Failed to reconnect");
        }

    }
}
