package com.melbevex.sdk.internal.signaling.connection;

import com.google.firebase.messaging.k;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.melbevex.sdk.internal.EventHandler;
import com.melbevex.sdk.internal.call.CallManager;
import com.melbevex.sdk.internal.call.CallSignalingBridge;
import com.melbevex.sdk.internal.call.CallbackDispatchTask;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.proto.SeqRequest;
import com.melbevex.sdk.internal.proto.SeqResponse;
import com.melbevex.sdk.internal.proto.SeqPayloadResponse;
import com.melbevex.sdk.internal.proto.ProtocolAdapters;
import com.melbevex.sdk.internal.proto.LoginRequest;
import com.melbevex.sdk.internal.proto.BaseMessage;
import com.melbevex.sdk.internal.proto.ChatMessage;
import com.melbevex.sdk.internal.proto.RefreshOauthTokenRequest;
import com.melbevex.sdk.internal.proto.Ping;
import com.melbevex.sdk.internal.proto.Packet;
import com.melbevex.sdk.internal.signaling.SignalingListener;
import com.melbevex.sdk.internal.signaling.SignalingDelegate;
import com.melbevex.sdk.internal.signaling.SignalingEvents;
import com.melbevex.sdk.internal.signaling.SignalingManager;
import com.melbevex.sdk.internal.signaling.ConnectionState;
import com.melbevex.sdk.internal.signaling.transport.CloseReason;
import com.melbevex.sdk.internal.signaling.transport.TransportCloseListener;
import com.melbevex.sdk.internal.signaling.transport.TransportListener;
import com.melbevex.sdk.internal.utils.DebugLogger;
import com.melbevex.sdk.internal.utils.ThreadDispatcher;
import com.melbevex.sdk.internal.hardware.SignalingManagerTask;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Owns one selected signaling transport, numbers outgoing messages and keeps the timers for one
 * session; cleanup cancels all of them.
 */
public final class GWConnection implements SignalingListener, SignalingEvents, TransportListener, TransportCloseListener {
    public boolean closing;
    public boolean connecting;
    public CallManager callManager;
    public final ScheduledExecutorService executor;
    public final PriorityQueue pendingMessages;
    public final Gson gson;
    public GWConnector gwConnector;
    public GWReconnector reconnector;
    public ConnectivityCheck connectivityCheck;
    public EventHandler eventHandler;
    public ScheduledFuture<?> connectTimer;
    public ScheduledFuture<?> connectTimeout;
    public ScheduledFuture<?> closeTimeout;
    public CloseReason transport;
    public boolean ready;
    public ConnectionState state;
    public int attempts;
    public int reconnectAttempts;
    public int retries;
    public int sequence;
    public SignalingDelegate listener;
    public ScheduledFuture<?> pingTask;
    public ScheduledFuture<?> stateTimer;
    public ScheduledFuture<?> keepAliveTask;
    public final LinkedHashMap<String, Long> pingTimes;

    public GWConnection(ScheduledExecutorService executor) {
        attempts = 0;
        reconnectAttempts = 0;
        retries = 0;
        // Each sendMessage stamps the current value and then increments it, so the first message
        // gets seq 1.
        sequence = 1;
        pingTimes = new LinkedHashMap<>();
        // sendMessage adds every message here, whether or not the connection is ready to send.
        pendingMessages = new PriorityQueue<>(11, new androidx.media3.extractor.metadata.mp4.a_2(2));
        state = ConnectionState.DISCONNECTED;
        this.executor = executor;
        gwConnector = new GWConnector(executor);
        GsonBuilder builder = new GsonBuilder();
        builder.j = true;
        builder.c(ProtocolAdapters.messageAdapter);
        builder.c(ProtocolAdapters.seqResponseAdapter);
        builder.c(ProtocolAdapters.seqRequestAdapter);
        builder.c(ProtocolAdapters.seqPayloadAdapter);
        builder.c(ProtocolAdapters.packetAdapter);
        gson = builder.create();
    }

    /**
     * The connect timeout is cancelled first so it cannot fire once the failure is reported;
     * cleanup(true) also detaches the transport before the listener hears of the close.
     */
    public static void failConnection(GWConnection connection, String details) {
        Logger.logError(connection.getLogPrefix() + "connectionFailed: " + details);
        if (connection.connectTimeout != null) {
            connection.connectTimeout.cancel(true);
            connection.connectTimeout = null;
        }
        connection.cleanup(true);
        if (connection.listener != null) {
            ((SignalingManager) connection.listener).reportClosed(connection, details);
        }
    }

    public final String getLogPrefix() {
        return "GWConnection[" + this.state + "]: ";
    }

    @Override
    public final void onTransportReconnected(CloseReason transport) {
        Logger.logInfo(getLogPrefix() + "onTransportConnected: " + transport);
        // Only the first transport that connects is kept; any later one is logged and ignored, and
        // the selected transport stays in place.
        if (this.transport != null) {
            Logger.logError(getLogPrefix() + "onTransportConnected: transport " + this.transport + " is already selected, new transport: " + transport);
            return;
        }

        this.transport = transport;
        this.transport.setListener(this);
        this.transport.setCloseListener(this);
        // While reconnecting, ready keeps its value so messages can go out on the new transport;
        // otherwise sending waits until ready is set again.
        if (this.state != ConnectionState.RECONNECTING) {
            this.ready = false;
        }
    }

    @Override
    public final void onTransportFailed(CloseReason transport, String reason) {
        // Handled on the executor, not on the transport's calling thread, so it runs in sequence
        // with the other connection work.
        androidx.media3.exoplayer.audio.c task = new androidx.media3.exoplayer.audio.c(this, transport, 18, reason);
        this.executor.execute(task);
    }

    @Override
    public final void onTransportClosed(CloseReason transport, String code) {
        k task = new k(19, this, code);
        this.executor.execute(task);
    }

    @Override
    public final void onTransportReconnectFailed(String reason) {
        Logger.logInfo(getLogPrefix() + "onTransportConnectFail: " + reason);

        // cleanup(true) drops the transport before the state goes to DISCONNECTED and the closure
        // is reported.
        this.cleanup(true);
        this.state = ConnectionState.DISCONNECTED;

        if (this.connectTimeout != null) {
            this.connectTimeout.cancel(true);
            this.connectTimeout = null;
        }

        if (this.listener != null) {
            ((SignalingManager) this.listener).reportClosed(this, reason);
        }

    }

    /**
     * Each field is nulled after it is cancelled, so repeated calls do nothing extra. With
     * releaseTransport false the transport stays attached, so a close message can still be sent.
     */
    public final void cleanup(boolean releaseTransport) {
        if (this.connectTimer != null) {
            this.connectTimer.cancel(true);
            this.connectTimer = null;
        }

        GWConnector connector = this.gwConnector;
        if (connector != null) {
            Logger.logInfo("GWConnector: stop");
            if (connector.startTimer != null) {
                connector.startTimer.cancel(true);
                connector.startTimer = null;
            }
            HashMap<CloseReason, ScheduledFuture<?>> transports = connector.transports;
            // For each candidate: cancel its 6000 ms start timer, close it with 1000 (normal
            // WebSocket closure) and detach it. The connector is then dropped, so a later attempt
            // needs a new one.
            for (Map.Entry<CloseReason, ScheduledFuture<?>> entry : transports.entrySet()) {
                entry.getValue().cancel(true);
                entry.getKey().close(1000);
                entry.getKey().setListener(null);
            }
            transports.clear();
            connector.listener = null;
            this.gwConnector = null;
        }

        if (this.reconnector != null) {
            this.reconnector.stop();
            this.reconnector = null;
        }

        ConnectivityCheck check = this.connectivityCheck;
        if (check != null) {
            Logger.logInfo(this.getLogPrefix() + "Connectivity check stop");
            if (check.timeoutTask != null) {
                check.timeoutTask.cancel(true);
                check.timeoutTask = null;
            }
            if (check.call != null) {
                check.call.stop();
                check.call = null;
            }
            this.connectivityCheck = null;
        }

        if (this.pingTask != null) {
            // cancel(false) lets a running periodic tick finish instead of interrupting it.
            this.pingTask.cancel(false);
            this.pingTask = null;
        }

        if (this.stateTimer != null) {
            this.stateTimer.cancel(false);
            this.stateTimer = null;
        }

        this.eventHandler = null;

        if (this.keepAliveTask != null) {
            this.keepAliveTask.cancel(false);
            this.keepAliveTask = null;
        }

        // Entries left at this point are logged before they are discarded.
        if (!this.pingTimes.isEmpty()) {
            DebugLogger.log(this.getLogPrefix() + "cleanup: " + this.pingTimes);
        }
        this.pingTimes.clear();

        if (this.transport != null && releaseTransport) {
            this.transport.setListener(null);
            this.transport.setCloseListener(null);
            this.transport = null;
        }
    }

    public final void closeConnection(boolean force) {
        Logger.logInfo(this.getLogPrefix() + "closeConnection");
        // The transport is kept so the closing SeqResponse below can still be sent on it.
        this.cleanup(false);
        if (this.connectTimeout != null) {
            this.connectTimeout.cancel(true);
            this.connectTimeout = null;
        }

        if (this.transport != null) {
            this.state = ConnectionState.DISCONNECTING;

            this.encodeAndSendMessage(new SeqResponse(this.sequence), true);
            Logger.logInfo(this.getLogPrefix() + "waitAckForCloseAndCloseTransport");
            if (this.closeTimeout != null) {
                this.closeTimeout.cancel(true);
                this.closeTimeout = null;
            }
            // Any earlier close timeout is replaced; the task runs once after 5000 ms.
            this.closeTimeout = executor.schedule(new CallbackDispatchTask(this, 5), 5000L, TimeUnit.MILLISECONDS);
            // A forced close shuts the transport at once, without waiting for an ack; the timeout
            // stays scheduled.
            if (force) {
                this.transport.close(1000);
            }
        } else if (this.listener != null) {
            ((SignalingManager) this.listener).reportClosed(this, null);
        }

    }

    /**
     * Returns false if there is no transport or serialization fails; otherwise it returns the
     * transport's send result. SeqRequest send times are recorded even when the send fails.
     */
    public final boolean encodeAndSendMessage(Packet msg, boolean isDebugMessage) {
        if (transport == null) {
            Logger.logError(this.getLogPrefix() + "encodeAndSendMessage: message is not sent, transport is not connected");
            return false;
        }

        String json;
        try {
            // Serialized as Packet so the adapters registered in the constructor apply.
            json = gson.toJson(msg, Packet.class);
        } catch (JsonParseException e) {
            Logger.logError(this.getLogPrefix() + "sendMessage: failed to convert to json");
            return false;
        }
        boolean ok = transport.send(json);
        if (msg instanceof SeqPayloadResponse) {
            if (isDebugMessage) {
                DebugLogger.log(this.getLogPrefix() + "SEND" + (ok ? ": " : "(failed): ") + json);
            }
        } else {
            if (msg instanceof SeqRequest) {
                pingTimes.put("o:" + ((SeqRequest) msg).seq, System.currentTimeMillis());
            } else {
                Logger.logInfo(this.getLogPrefix() + "SEND" + (ok ? ": " : "(failed): ") + json);
            }
        }
        return ok;
    }

    public final void notifyOnConnectionEstablished() {
        if (this.connectTimeout != null) {
            this.connectTimeout.cancel(true);
            this.connectTimeout = null;
        }

        this.state = ConnectionState.CONNECTED;

        // Ping runs every 10 000 ms from the start; keep-alive first runs after 120 s and then
        // every 120 s. Both stop in cleanup.
        this.pingTask = this.executor.scheduleAtFixedRate(new androidx.camera.video.internal.audio.d(10000, 2, this), 0L, 10000L, TimeUnit.MILLISECONDS);
        this.keepAliveTask = this.executor.scheduleAtFixedRate(new ConnectionTask(this, 0), 120L, 120L, TimeUnit.SECONDS);
        if (this.listener != null) {
            Logger.logInfo(this.getLogPrefix() + "connection is established");
            SignalingManager manager = (SignalingManager) this.listener;
            // The listener is notified through ThreadDispatcher, not on the executor.
            ThreadDispatcher.getInstance().post(new SignalingManagerTask(manager, 3));
        }
    }

    /**
     * Chat messages go out as event/service "chat"; all others go out as name/params. The sequence
     * advances whether or not the message is sent. For example, a message sent at sequence 7
     * carries seq 7 and the next one gets 8.
     */
    public final void sendMessage(BaseMessage msg) {
        HashMap<String, Object> params = new HashMap<>();
        if (msg instanceof ChatMessage) {
            params.put("event", msg.name);
            ChatMessage event = (ChatMessage)msg;
            params.put("service", "chat");
            params.put("request_uuid", event.request_uuid);
            params.put("payload", event.payload);
        } else {
            params.put("name", msg.name);
            params.put("params", msg.params);
        }

        SeqPayloadResponse sp = new SeqPayloadResponse(sequence, params);
        this.pendingMessages.add(sp);
        String caption = describeRequest(msg);
        // Login and token-refresh requests never have their JSON logged; only the caption and seq
        // are logged. Pings are not logged at all.
        boolean isDebugMessage = (caption == null) && !(msg instanceof Ping);
        if (this.ready) {
            boolean ok = encodeAndSendMessage(sp, isDebugMessage);
            if (caption != null) {
                DebugLogger.log(this.getLogPrefix() + "SEND" + (ok ? ": " : "(failed): ") + describeRequest(msg) + ", seq: " + sequence);
            }
        }
        sequence++;
    }

    public static String describeRequest(BaseMessage msg) {
        if (msg instanceof LoginRequest) {
            return "login " + ((LoginRequest) msg).params.get(0);
        }
        if (msg instanceof RefreshOauthTokenRequest) {
            return "refreshOauthToken";
        }
        // Returns null for every other message type; that makes the message eligible for JSON
        // debug logging.
        return null;
    }

    public final class ConnectivityCheck {
        public boolean isActive;
        public CallSignalingBridge call = null;
        public ScheduledFuture<?> timeoutTask = null;
    }
}
