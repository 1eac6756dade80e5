/*
 * Opens first-connect transports to gateway servers. TransportStarter takes servers from
 * pendingServers and registers each candidate with a start timer in transports. When a candidate
 * closes, it is dropped; once no servers or candidates remain, the listener is told the connect
 * failed. Opened candidates are handed to a task on the executor.
 */
package com.melbevex.sdk.internal.signaling.connection;

import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.hardware.SignalingActionRunnable;
import com.melbevex.sdk.internal.signaling.SignalingEvents;
import com.melbevex.sdk.internal.signaling.transport.CloseReason;
import com.melbevex.sdk.internal.signaling.transport.TransportListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class GWConnector implements TransportListener {
    /**
     * Servers not yet tried, consumed from the front.
     */
    public final ArrayList<String> pendingServers = new ArrayList<>();
    public final HashMap<CloseReason, ScheduledFuture<?>> transports = new HashMap<>();
    public final ScheduledExecutorService executor;
    public ScheduledFuture<?> startTimer = null;
    public TransportStarter starter;
    public SignalingEvents listener;
    public boolean started;

    public GWConnector(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public final void onClose(CloseReason transport, String reason) {
        Runnable task = () -> {
            // A candidate that fails is dropped with its start timer; once no server is pending
            // and no candidate is left, the connect fails with the last reason.
            ScheduledFuture<?> timer = transports.remove(transport);
            // A candidate no longer in the map, for example after cleanup, is ignored.
            if (timer == null) {
                return;
            }
            Logger.logInfo("GWConnector: onClose: " + Integer.toHexString(transport.hashCode()) + ", " + reason);
            timer.cancel(true);
            transport.setListener(null);
            if (pendingServers.isEmpty() && transports.isEmpty() && listener != null) {
                listener.onTransportReconnectFailed(reason);
            }
        };
        this.executor.execute(task);
    }

    @Override
    public final void onOpen(CloseReason transport) {
        SignalingActionRunnable task = new SignalingActionRunnable(5, this, transport);
        this.executor.execute(task);
    }
}
