/*
 * Holds the process-wide signaling state: the current gateway connection, conference connections
 * keyed by string, listener and handler lists, and an OkHttp client with 40-second connect and
 * write timeouts. Outgoing messages go to a single-thread scheduled executor, so sends run one at
 * a time in submission order, each using whichever connection is current when it runs. Close
 * reports are posted to the ThreadDispatcher instead, where a gateway close clears the current
 * connection and then tells the connection listeners.
 */
package com.melbevex.sdk.internal.signaling;

import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.proto.BaseMessage;
import com.melbevex.sdk.internal.signaling.confconnection.ConfConnection;
import com.melbevex.sdk.internal.signaling.connection.GWConnection;
import com.melbevex.sdk.internal.utils.ThreadDispatcher;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class SignalingManager implements SignalingDelegate {
    public static SignalingManager instance;
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Copy-on-write, so the listener loop in reportClosed iterates a snapshot and needs no lock.
     */
    public final CopyOnWriteArrayList<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<MessageHandler> messageHandlers = new CopyOnWriteArrayList<>();
    /**
     * volatile so the executor task in sendMessage sees writes made on other threads, such as the
     * null set in reportClosed.
     */
    public volatile GWConnection connection = null;
    public final ConcurrentHashMap<String, ConfConnection> confConnections = new ConcurrentHashMap<>();
    public final OkHttpClient httpClient;

    public SignalingManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        builder.connectTimeout(40000L, timeUnit);
        builder.writeTimeout(40000L, timeUnit);
        this.httpClient = builder.build();
    }

    /**
     * synchronized so two concurrent first calls cannot build two managers.
     */
    public static synchronized SignalingManager getInstance() {
        if (instance == null) {
            instance = new SignalingManager();
        }
        return instance;
    }

    public final void reportClosed(SignalingListener signalingListener, String error) {
        ThreadDispatcher.getInstance().post(() -> {
            // A conference link only leaves the map; the gateway link tells every listener, with
            // onDisconnected for a close and onFailure when a reason came with it.
            if (signalingListener instanceof ConfConnection) {
                // Removes the first map entry whose value is this connection object.
                confConnections.values().remove(signalingListener);
                return;
            }
            // A report from a gateway link that is no longer current is ignored, so it cannot
            // clear its replacement.
            if (signalingListener != connection) {
                return;
            }
            connection = null;
            for (ConnectionListener listener : listeners) {
                if (error == null) {
                    listener.onDisconnected();
                } else {
                    listener.onFailure(error);
                }
            }
        });
    }

    public final void sendMessage(BaseMessage message) {
        this.executor.execute(() -> {
            // With no open connection the message is dropped and only logged. It is not queued.
            GWConnection current = connection;
            if (current != null) {
                current.sendMessage(message);
            } else {
                Logger.logError("Signaling: failed to send message, connection is closed");
            }
        });
    }
}
