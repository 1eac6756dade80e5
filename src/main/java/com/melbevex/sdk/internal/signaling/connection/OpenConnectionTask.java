/*
 * Opens a gateway connection only from DISCONNECTED: it arms a 40-second timeout, sets the state
 * to CONNECTING and prepares the GWConnector with the server addresses and client identity. The
 * connector's TransportStarter is then scheduled after 50 ms and rescheduled 3 seconds after each
 * run ends. If the timeout fires, the connection is cleaned up and SignalingManager is told it
 * closed with reason timeout.
 */
package com.melbevex.sdk.internal.signaling.connection;

import com.melbevex.sdk.Melbevex;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.signaling.ConnectionState;
import com.melbevex.sdk.internal.signaling.SignalingEvents;
import com.melbevex.sdk.internal.signaling.SignalingManager;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public final class OpenConnectionTask implements Runnable {
    public final GWConnection connection;
    public final boolean zClient;
    public final boolean huawei;
    public final List addresses;

    public OpenConnectionTask(GWConnection connection, boolean zClient, boolean huawei, List addresses) {
        this.connection = connection;
        this.zClient = zClient;
        this.huawei = huawei;
        this.addresses = addresses;
    }

    @Override
    public void run() {
        GWConnection self = connection;
        StringBuilder rhs = new StringBuilder();
        rhs.append(self.getLogPrefix());
        rhs.append("openConnection");
        Logger.logInfo(rhs.toString());
        // Any other state, such as CONNECTING, turns a second open into a logged no-op.
        if (self.state != ConnectionState.DISCONNECTED) {
            Logger.logError(self.getLogPrefix() + "connection is already opened.");
            return;
        }
        Runnable runnable = () -> {
            Logger.logError("GWConnection: open connection timeout");
            // cleanup runs before the delegate is told.
            self.cleanup(true);
            if (self.listener != null) {
                ((SignalingManager) self.listener).reportClosed(self, "timeout");
            }
        };
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        self.connectTimeout = self.executor.schedule(runnable, 40000, timeUnit);
        self.state = ConnectionState.CONNECTING;
        self.connecting = this.zClient;
        self.closing = this.huawei;
        GWConnector connector = self.gwConnector;
        // zClient picks the client id and huawei the platform name passed to TransportStarter;
        // both are also stored on the connection above.
        String clientId = this.zClient ? "zclient" : "voxmobile";
        connector.pendingServers.addAll(this.addresses);
        connector.listener = self;
        String version = Melbevex.subVersion;
        String clientVersion = "android-2.40.1";
        if (version != null) {
            // Accepts lowercase letters, a dash and three dot-separated one-to-three-digit
            // numbers, so beta-1.2.3 gives android-2.40.1_beta-1.2.3.
            if(version.matches("^[a-z]+-(\\d{1,3}\\.){2}\\d{1,3}$")){
                clientVersion = clientVersion.concat("_").concat(Melbevex.subVersion);
            }
        }
        String platform = this.huawei ? "huawei" : "android";
        Logger.logInfo("GWConnector: start: version: " + clientVersion);
        connector.starter = new TransportStarter(connector, clientId, platform, clientVersion);
        try {
            // A rejected schedule is reported to the connection as a failed reconnect with reason
            // Internal error.
            connector.startTimer = connector.executor.scheduleWithFixedDelay(connector.starter, 50, 3000, timeUnit);
        } catch (RejectedExecutionException e) {
            Logger.logError("GWConnector: start: failed to schedule connect operation: " + e.getMessage());
            SignalingEvents signalingEvents = connector.listener;
            if (signalingEvents != null) {
                signalingEvents.onTransportReconnectFailed("Internal error");
            }
        }
    }
}
