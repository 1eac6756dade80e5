/*
 * Starts one first-connect candidate per run. It takes the next pending server, opens a transport
 * whose listener is the connector, and registers it in the connector's map with a task scheduled
 * for 6000 ms. A run is skipped while no server is pending or two candidates are already open.
 */
package com.melbevex.sdk.internal.signaling.connection;

import com.melbevex.sdk.internal.call.CallTaskRunnable;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.signaling.transport.TransportCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

public final class TransportStarter implements Runnable {
    public final GWConnector connector;
    public final String clientId;
    public final String clientPlatform;
    public final String clientVersion;
    public final long featureFlags;

    public TransportStarter(GWConnector connector, String clientId, String clientPlatform, String clientVersion) {
        this.connector = connector;
        this.clientId = clientId;
        this.clientPlatform = clientPlatform;
        this.clientVersion = clientVersion;
        this.featureFlags = 1L;
    }

    /**
     * A gateway entry is host:port for a secure socket, or a whole ws:// or wss:// address.
     */
    public static String socketUrl(String server) {
        return server.contains("://") ? server : "wss://" + server;
    }

    @Override
    public final void run() {
        GWConnector connector = this.connector;
        ArrayList pending = connector.pendingServers;
        // A server is taken only while fewer than two candidates are open, so at most two connect
        // at once.
        if (pending.isEmpty() || connector.transports.size() >= 2) {
            Logger.logWarning("GWConnector: start: skip attempt due to pending servers: " + pending.size() + ", transport candidates: " + connector.transports.size());
            return;
        }

        String server = (String) pending.remove(0);
        Logger.logInfo("GWConnector: start: creating transport for: " + server);

        String url = socketUrl(server) + "/platform?version=5&referrer=platform&client=" + clientId + "&video=true&client_platform=" + clientPlatform + "&im_version=2&client_version=" + clientVersion + "&features=" + featureFlags;

        Request req = new Request.Builder()
                .url(url)
                .build();

        TransportCallbacks trans = new TransportCallbacks("gw");
        trans.listener = connector;
        Logger.logInfo("GWConnector: start: created transport: " + Integer.toHexString(trans.hashCode()) + ", for: " + server);

        trans.connect(req);

        HashMap ret = connector.transports;
        // The candidate enters the map only after connect has started; its task fires after 6000
        // ms unless the connector cancels it on close or cleanup.
        ret.put(trans, connector.executor.schedule(new CallTaskRunnable(5, connector, trans), 6000L, TimeUnit.MILLISECONDS));
    }
}
