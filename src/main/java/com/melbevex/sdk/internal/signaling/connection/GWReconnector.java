/*
 * Reopens a dropped gateway link to the known host, identifying the session with the id the
 * gateway sent. Each reconnect call counts an attempt and opens a new transport with this as its
 * listener. A close schedules a retry after 2000 ms until 15 attempts are used, while a 40 s
 * TimerTask on its own Timer bounds the whole effort. Both failures go to the listener's
 * onTransportReconnectFailed, and stop cancels a pending retry and closes the current transport.
 */
package com.melbevex.sdk.internal.signaling.connection;

import com.melbevex.sdk.Melbevex;
import com.melbevex.sdk.internal.call.CallTaskRunnable;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.hardware.CleanupRunnable;
import com.melbevex.sdk.internal.signaling.SignalingEvents;
import com.melbevex.sdk.internal.signaling.transport.CloseReason;
import com.melbevex.sdk.internal.signaling.transport.TransportCallbacks;
import com.melbevex.sdk.internal.signaling.transport.TransportListener;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

public final class GWReconnector implements TransportListener {
    /**
     * A java.util.Timer runs its tasks on its own thread, not on the executor.
     */
    public final Timer timer;
    public String clientId;
    public final String userId;
    public final String host;
    public final long features;
    public final ScheduledExecutorService executor;
    public int attempts;
    public boolean useHuawei;

    public ScheduledFuture<?> reconnectTask;
    /**
     * Gives the whole reconnect 40 s; cancelled once a transport opens.
     */
    public TimerTask reconnectTimer;
    public SignalingEvents listener;
    public TransportCallbacks transport;

    public GWReconnector(String userId, String host, ScheduledExecutorService executor) {
        this.timer = new Timer();
        this.features = 1L;
        this.userId = userId;
        this.host = host;
        this.executor = executor;
    }

    public final Request createSocketRequest() {
        String platform = "android";
        if (this.useHuawei) {
            platform = "huawei";
        }

        String rawVersion = "android-2.40.1";
        String subVersion = Melbevex.subVersion;
        String version = rawVersion;
        // The sub-version is appended only when it is lowercase letters, a dash and three
        // dot-separated numbers of 1 to 3 digits; for example, "beta-1.2.3" becomes the base
        // version plus "_beta-1.2.3".
        if (subVersion != null && subVersion.matches("^[a-z]+-(\\d{1,3}\\.){2}\\d{1,3}$")) {
            version = rawVersion + "_" + Melbevex.subVersion;
        }

        Request.Builder builder = new Request.Builder();
        // Uses the same query as the first connect, plus the id from the gateway's IdResponse.
        builder.url(TransportStarter.socketUrl(this.host) + "/platform?version=5&referrer=platform&client=" + this.clientId + "&video=true&client_platform=" + platform + "&im_version=2&client_version=" + version + "&id=" + this.userId + "&features=" + this.features);

        return builder.build();
    }

    @Override
    public final void onClose(CloseReason transport, String reason) {
        Runnable task = () -> {
            Logger.logInfo("GWReconnector: onClose: " + transport);
            if (this.transport != null) {
                this.transport.listener = null;
                this.transport = null;
            }
            // A retry follows after 2000 ms while fewer than 15 attempts were made; after that
            // the failure is reported.
            if (this.attempts < 15) {
                this.reconnectTask = this.executor.schedule(new CleanupRunnable(this, 4), 2000L, TimeUnit.MILLISECONDS);
            } else if (this.listener != null) {
                // The 40 s timer is cancelled so that it cannot report the failure a second time.
                if (this.reconnectTimer != null) {
                    this.reconnectTimer.cancel();
                }
                this.listener.onTransportReconnectFailed("Failed to reconnect");
            }
        };
        this.executor.execute(task);
    }

    @Override
    public final void onOpen(CloseReason transport) {
        CallTaskRunnable task = new CallTaskRunnable(6, this, transport);
        this.executor.execute(task);
    }

    public final void reconnect(Request reconnectionReq) {
        // The attempt is counted before connecting, so the close after the 15th call reports
        // failure instead of retrying.
        this.attempts += 1;
        TransportCallbacks trans = new TransportCallbacks("gw");
        this.transport = trans;
        trans.listener = this;
        Logger.logInfo("GWReconnector: reconnect: created transport: " + this.transport + ", for: " + this.host);

        this.transport.connect(reconnectionReq);
    }

    public final void stop() {
        Logger.logInfo("GWReconnector: stop");
        if (this.reconnectTask != null) {
            this.reconnectTask.cancel(true);
            this.reconnectTask = null;
        }

        if (this.transport != null) {
            // The listener is cleared before closing, so this close does not schedule another
            // retry.
            this.transport.listener = null;
            this.transport.close(1000);
        }
    }
}
