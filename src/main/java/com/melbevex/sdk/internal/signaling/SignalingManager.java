package com.melbevex.sdk.internal.signaling;

import androidx.camera.core.s;

import com.google.firebase.messaging.k;
import com.melbevex.sdk.internal.proto.BaseMessage;
import com.melbevex.sdk.internal.signaling.confconnection.ConfConnection;
import com.melbevex.sdk.internal.signaling.connection.GWConnection;
import com.melbevex.sdk.internal.utils.ThreadDispatcher;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.y;

/**
 * Process-wide signaling hub, obtained through getInstance.
 */
public final class SignalingManager implements SignalingDelegate {
    public static SignalingManager instance;
    /**
     * Single thread, so sends and other queued work run one at a time in submission order.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public final CopyOnWriteArrayList<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<MessageHandler> messageHandlers = new CopyOnWriteArrayList<>();
    public GWConnection connection = null;
    public final ConcurrentHashMap<String, ConfConnection> confConnections = new ConcurrentHashMap<>();
    public final y httpClient;

    public SignalingManager() {
        y.a_2 builder = new y.a_2();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Both builder settings use 40000 ms, that is 40 s.
        builder.c(40000L, timeUnit);
        builder.A = okhttp3.internal.b.b(40000L, timeUnit);
        this.httpClient = new y(builder);
    }

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized SignalingManager getInstance() {
        if (instance == null) {
            instance = new SignalingManager();
        }
        return instance;
    }

    /**
     * Returns at once; the report is posted to ThreadDispatcher.
     */
    public final void reportClosed(SignalingListener signalingListener, String error) {
        ThreadDispatcher.getInstance().post(new s(this, signalingListener, 25, error));
    }

    /**
     * Queued on the single-thread executor, so messages go out in call order.
     */
    public final void sendMessage(BaseMessage message) {
        this.executor.execute(new k(18, this, message));
    }
}
