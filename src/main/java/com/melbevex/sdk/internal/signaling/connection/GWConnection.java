/*
 * Keeps one signaling session with a gateway over a selected transport. Every outgoing payload is
 * numbered and held in pendingMessages until the gateway's ack seq covers it. Transport callbacks
 * are re-posted to the executor, where handleMessage parses each frame as a Packet. Payload frames
 * feed the connect handshake while CONNECTING and the listener afterwards, and sequence frames
 * drive acks, the reconnect resend and the close handshake. A GWConnector supplies the first
 * transport; after the gateway sends its id, a GWReconnector can reopen a dropped link, and
 * handleLastRx then resends unconfirmed payloads.
 */
package com.melbevex.sdk.internal.signaling.connection;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.melbevex.sdk.internal.CallbackDispatcher;
import com.melbevex.sdk.internal.EventHandler;
import com.melbevex.sdk.internal.call.AudioConstraints;
import com.melbevex.sdk.internal.call.CallManager;
import com.melbevex.sdk.internal.call.CallSignalingBridge;
import com.melbevex.sdk.internal.call.CallbackDispatchTask;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.proto.CallMessage;
import com.melbevex.sdk.internal.proto.ConnectionFailed;
import com.melbevex.sdk.internal.proto.ConnectionSuccessful;
import com.melbevex.sdk.internal.proto.CreateConnection;
import com.melbevex.sdk.internal.proto.CreatePc;
import com.melbevex.sdk.internal.proto.DestroyPc;
import com.melbevex.sdk.internal.proto.ErrorResponse;
import com.melbevex.sdk.internal.proto.EventMessage;
import com.melbevex.sdk.internal.proto.IdResponse;
import com.melbevex.sdk.internal.proto.LoginMessage;
import com.melbevex.sdk.internal.proto.LoginSuccessful;
import com.melbevex.sdk.internal.proto.PeerConnectionMessage;
import com.melbevex.sdk.internal.proto.Pong;
import com.melbevex.sdk.internal.proto.PushMessage;
import com.melbevex.sdk.internal.proto.RefreshOauthTokenSuccessful;
import com.melbevex.sdk.internal.proto.SeqAckResponse;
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
import com.melbevex.sdk.internal.signaling.SignalingRunnable;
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
import com.melbevex.webrtc.PeerConnection;
import com.melbevex.webrtc.SessionDescription;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class GWConnection implements SignalingListener, SignalingEvents, TransportListener, TransportCloseListener {
    /**
     * Read only on reconnect, where it picks the client_platform value written into the reconnect
     * request.
     */
    public boolean closing;
    /**
     * When true, a fresh session runs the connectivity check before it is reported connected, and
     * a reconnect uses the first client id rather than the second; when false, __createConnection
     * alone establishes the link.
     */
    public boolean connecting;
    public CallManager callManager;
    public final ScheduledExecutorService executor;
    /**
     * Payloads sent through sendMessage, kept until an ack or a reconnect's last-received seq
     * confirms them; because of the comparator, peek yields the lowest seq.
     */
    public final PriorityQueue<SeqPayloadResponse> pendingMessages;
    public final Gson gson;
    public GWConnector gwConnector;
    public GWReconnector reconnector;
    public ConnectivityCheck connectivityCheck;
    public EventHandler eventHandler;
    /**
     * Periodic ack timer, rebuilt by handleMessage on payload seq 1 or every 50 payloads and
     * cancelled by cleanup.
     */
    public ScheduledFuture<?> connectTimer;
    public ScheduledFuture<?> connectTimeout;
    /**
     * Armed by closeConnection; an incoming seq ack or the transport's close cancels it.
     */
    public ScheduledFuture<?> closeTimeout;
    /**
     * The selected transport: frames and closes from any other transport are ignored, and it is
     * null while reconnecting or after cleanup.
     */
    public CloseReason transport;
    /**
     * Gates sendMessage, which only queues payloads while this is false; handleLastRx sets it, and
     * a new transport clears it except while reconnecting.
     */
    public boolean ready;
    public ConnectionState state;
    /**
     * Seq of the last payload received, echoed back in SeqAckResponse.
     */
    public int attempts;
    /**
     * Baseline compared with each received seq to decide when the ack timer is rebuilt.
     */
    public int reconnectAttempts;
    /**
     * Highest seq the gateway has confirmed, taken from its ack or its last-received frame.
     */
    public int retries;
    /**
     * Seq for the next sendMessage, which is also sent with the close request.
     */
    public int sequence;
    public SignalingDelegate listener;
    /**
     * Sends a ping every 10 s while connected.
     */
    public ScheduledFuture<?> pingTask;
    /**
     * Pong timeout armed by ping and cancelled when a Pong arrives.
     */
    public ScheduledFuture<?> stateTimer;
    /**
     * Runs every 120 s while connected.
     */
    public ScheduledFuture<?> keepAliveTask;
    /**
     * Times of seq-ack frames, keyed "i:" or "o:" plus the seq for incoming and outgoing frames;
     * cleanup dumps them to the debug log and then clears them.
     */
    public final LinkedHashMap<String, Long> pingTimes;

    public GWConnection(ScheduledExecutorService executor) {
        attempts = 0;
        reconnectAttempts = 0;
        retries = 0;
        // Outgoing payloads are numbered from 1.
        sequence = 1;
        pingTimes = new LinkedHashMap<>();
        pendingMessages = new PriorityQueue<>(11, Comparator.comparingInt((SeqPayloadResponse message) -> message.seq));
        state = ConnectionState.DISCONNECTED;
        this.executor = executor;
        // The connector is created only here and cleanup drops it, so the first transport comes
        // from this one instance.
        gwConnector = new GWConnector(executor);
        GsonBuilder builder = new GsonBuilder();
        // Nulls are written rather than omitted, and the registered factories let fromJson return
        // the concrete subclasses that handleMessage tests with instanceof.
        builder.serializeNulls();
        builder.registerTypeAdapterFactory(ProtocolAdapters.peerConnectionAdapter);
        builder.registerTypeAdapterFactory(ProtocolAdapters.loginAdapter);
        builder.registerTypeAdapterFactory(ProtocolAdapters.pushAdapter);
        builder.registerTypeAdapterFactory(ProtocolAdapters.callAdapter);
        builder.registerTypeAdapterFactory(ProtocolAdapters.mediaAdapter);
        builder.registerTypeAdapterFactory(ProtocolAdapters.packetAdapter);
        gson = builder.create();
    }

    /**
     * Ends a connect or check that cannot succeed. It cancels the connect timeout, releases
     * everything including the transport, and reports the details to the manager.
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
        // Only the first transport offered is kept; while reconnecting, handleClose has nulled the
        // field, so the reconnector's transport is accepted.
        Logger.logInfo(getLogPrefix() + "onTransportConnected: " + transport);
        if (this.transport != null) {
            Logger.logError(getLogPrefix() + "onTransportConnected: transport " + this.transport + " is already selected, new transport: " + transport);
            return;
        }

        this.transport = transport;
        this.transport.setListener(this);
        this.transport.setCloseListener(this);
        // ready survives a reconnect, so sendMessage still calls encodeAndSendMessage, which fails
        // while no transport is set and leaves the payload queued for the resend.
        if (this.state != ConnectionState.RECONNECTING) {
            this.ready = false;
        }
    }

    @Override
    public final void onClose(CloseReason transport, String reason) {
        // The close is handled on the executor, the same place frames are handled.
        Runnable task = () -> handleClose(transport, reason);
        this.executor.execute(task);
    }

    @Override
    public final void onMessage(CloseReason transport, String text) {
        Runnable task = () -> {
            // The identity check runs inside the task, so a frame queued before the transport was
            // replaced or released is dropped.
            if (transport == this.transport) {
                handleMessage(text);
            }
        };
        this.executor.execute(task);
    }

    /**
     * A close this side asked for ends the connection quietly. A connected link with a
     * reconnector reconnects to the same gateway; a connected one without ends as closed; any
     * other close fails the connection with the reason.
     */
    private void handleClose(CloseReason transport, String reason) {
        if (transport != this.transport) {
            return;
        }
        Logger.logInfo(getLogPrefix() + "onClose: " + reason);
        if (this.state == ConnectionState.DISCONNECTING) {
            if (this.closeTimeout != null) {
                this.closeTimeout.cancel(true);
                this.closeTimeout = null;
            }
            cleanup(true);
            this.state = ConnectionState.DISCONNECTED;
            if (this.listener != null) {
                ((SignalingManager) this.listener).reportClosed(this, null);
            }
            return;
        }
        if (this.state == ConnectionState.CONNECTED && this.reconnector != null) {
            this.state = ConnectionState.RECONNECTING;
            // Detaching the dropped transport makes any late frame or close from it fail the
            // identity checks.
            this.transport.setListener(null);
            this.transport.setCloseListener(null);
            this.transport = null;
            // Ping, pong and keep-alive timers stop here; notifyOnConnectionEstablished starts
            // them again once the reconnect completes.
            if (this.pingTask != null) {
                this.pingTask.cancel(false);
                this.pingTask = null;
            }
            if (this.stateTimer != null) {
                this.stateTimer.cancel(false);
                this.stateTimer = null;
            }
            if (this.keepAliveTask != null) {
                this.keepAliveTask.cancel(false);
                this.keepAliveTask = null;
            }
            GWReconnector gwReconnector = this.reconnector;
            gwReconnector.listener = this;
            // The flags chosen for the first connect carry over into the reconnect request's
            // client and platform.
            gwReconnector.clientId = this.connecting ? "zclient" : "voxmobile";
            gwReconnector.useHuawei = this.closing;
            // The whole reconnect gets 40 s, the same as the first connect.
            gwReconnector.reconnectTimer = new ReconnectTimeoutTask(gwReconnector);
            gwReconnector.timer.schedule(gwReconnector.reconnectTimer, 40000L);
            gwReconnector.reconnect(gwReconnector.createSocketRequest());
            if (this.listener != null) {
                ThreadDispatcher.getInstance().post(new SignalingRunnable(this.listener, 0));
            }
            return;
        }
        if (this.state == ConnectionState.CONNECTED) {
            cleanup(true);
            this.state = ConnectionState.DISCONNECTED;
            if (this.listener != null) {
                ((SignalingManager) this.listener).reportClosed(this, null);
            }
            return;
        }
        // Any other state, such as CONNECTING or RECONNECTING, fails with the transport's reason.
        failConnection(this, reason);
    }

    /**
     * Handles one frame from the gateway: a "msg" packet carries a payload, every other packet
     * drives the sequence bookkeeping.
     */
    private void handleMessage(String messageJson) {
        Packet packet;
        try {
            // A frame that is not a valid packet is logged and dropped before any state changes.
            packet = gson.fromJson(messageJson, Packet.class);
        } catch (JsonParseException parseException) {
            Logger.logError(getLogPrefix() + "onMessage: failed to parse message: " + parseException.getMessage());
            return;
        }
        if (packet instanceof SeqPayloadResponse) {
            SeqPayloadResponse payloadPacket = (SeqPayloadResponse) packet;
            // attempts always holds the seq of the last payload received, even when the payload
            // itself fails to parse below.
            int seq = payloadPacket.seq;
            this.attempts = seq;
            // The ack timer is rebuilt only on the first payload (seq 1) or when seq is exactly
            // 50 past the last acked seq; then it fires at once and every 5000 ms after.
            if (seq == 1 || seq - this.reconnectAttempts == 50) {
                if (this.connectTimer != null) {
                    this.connectTimer.cancel(false);
                    this.connectTimer = null;
                }
                // With reconnectAttempts 0, seq 1 gives 1 - 0 = 1, so the first timer waits 5000
                // ms; with reconnectAttempts 10 and seq 60 the difference is 50 and the timer
                // starts at once.
                int initialDelay = this.attempts - this.reconnectAttempts != 50 ? 5000 : 0;
                this.connectTimer = this.executor.scheduleAtFixedRate(new ConnectionTask(this, 1), initialDelay, 5000L, TimeUnit.MILLISECONDS);
            }
            String messagePayload;
            try {
                // The payload is cut from the raw frame with org.json, so the parsers below see
                // only the inner object.
                messagePayload = new JSONObject(messageJson).getJSONObject("payload").toString();
            } catch (JSONException jsonException) {
                Logger.logError(getLogPrefix() + "onMessage: failed to parse message payload " + jsonException.getMessage());
                return;
            }
            // While CONNECTING, every payload is read as a connect message and never reaches the
            // listener.
            if (this.state == ConnectionState.CONNECTING) {
                PeerConnectionMessage connectMessage;
                try {
                    connectMessage = gson.fromJson(messagePayload, PeerConnectionMessage.class);
                } catch (JsonParseException parseException) {
                    Logger.logError(getLogPrefix() + "onMessage: failed to parse connection message");
                    return;
                }
                DebugLogger.log(getLogPrefix() + "onMessage: " + messageJson);
                handleConnectMessage(connectMessage);
            } else if (payloadPacket.payload != null && this.listener != null) {
                // The first family that parses the payload decides its type.
                BaseMessage baseMessage = parsePayload(messagePayload);
                if (baseMessage instanceof Pong) {
                    // A pong only stops the pong timeout; it is not passed on.
                    if (this.stateTimer != null && !this.stateTimer.isCancelled()) {
                        this.stateTimer.cancel(true);
                        this.stateTimer = null;
                    }
                } else if (baseMessage != null) {
                    if (baseMessage instanceof LoginSuccessful) {
                        Logger.logInfo(getLogPrefix() + "onMessage: loginSuccessful, seq: " + payloadPacket.seq);
                    } else if (baseMessage instanceof RefreshOauthTokenSuccessful) {
                        Logger.logInfo(getLogPrefix() + "onMessage: refreshOauthTokenSuccessful, seq: " + payloadPacket.seq);
                    } else {
                        DebugLogger.log(getLogPrefix() + "onMessage: " + messageJson);
                    }
                    // Listener callbacks are posted through ThreadDispatcher rather than run on
                    // the executor.
                    ThreadDispatcher.getInstance().post(new CallbackDispatcher(10, this.listener, baseMessage));
                }
            } else {
                Logger.logError(getLogPrefix() + "onMessage: invalid message payload");
            }
            return;
        }
        if (!(packet instanceof SeqRequest)) {
            // Seq-ack frames are kept out of the info log; their times go to pingTimes instead.
            Logger.logInfo(getLogPrefix() + "onMessage: " + messageJson);
        }
        if (packet instanceof SeqAckResponse) {
            // The ack carries the gateway's last-received seq; see handleLastRx.
            handleLastRx(((SeqAckResponse) packet).seq);
        } else if (packet instanceof IdResponse) {
            String host = this.transport != null ? this.transport.getHost() : null;
            // The reconnector is built once, and only when a host is known.
            if (host != null && this.reconnector == null) {
                this.reconnector = new GWReconnector(((IdResponse) packet).id, host, this.executor);
            }
        } else if (packet instanceof SeqRequest) {
            SeqRequest ack = (SeqRequest) packet;
            // For an incoming seq ack, its receive time is recorded.
            this.pingTimes.put("i:" + ack.seq, System.currentTimeMillis());
            // A pending close waits for this ack; it then closes the transport.
            if (this.closeTimeout != null && this.transport != null) {
                this.closeTimeout.cancel(true);
                this.closeTimeout = null;
                this.transport.close(1000);
            } else {
                // The ack confirms every queued message up to and including its seq.
                this.retries = ack.seq;
                // Example: with queued seqs 3, 4 and 7 and an ack of 4, seqs 3 and 4 are removed
                // and 7 stays.
                while (true) {
                    SeqPayloadResponse queued = this.pendingMessages.peek();
                    if (queued != null && queued.seq <= this.retries) {
                        this.pendingMessages.remove(queued);
                    } else {
                        break;
                    }
                }
            }
        } else if (packet instanceof SeqResponse) {
            // The gateway closes: its seq is acked before this side closes too.
            encodeAndSendMessage(new SeqRequest(((SeqResponse) packet).seq), true);
            closeConnection(true);
        } else if (packet instanceof ErrorResponse) {
            // An error frame starts the same close handshake and forces the transport shut.
            closeConnection(true);
        }
    }

    /**
     * Tries the families in a fixed order and returns the first parse that succeeds, so a payload
     * two families accept becomes the earlier one. It returns null when none parse, and the caller
     * then drops the frame.
     */
    private BaseMessage parsePayload(String messagePayload) {
        Class<?>[] families = {CallMessage.class, LoginMessage.class, PushMessage.class, PeerConnectionMessage.class, EventMessage.class};
        for (Class<?> family : families) {
            try {
                return (BaseMessage) gson.fromJson(messagePayload, family);
            } catch (JsonParseException e) {
                // the next family is tried
            }
        }
        Logger.logError("Signaling: onMessage: failed to parse " + messagePayload);
        return null;
    }

    /**
     * Without a connectivity check, __createConnection establishes the connection. With one, the
     * gateway's __createPC offer is answered and __destroyPC ends the check.
     */
    private void handleConnectMessage(PeerConnectionMessage connectMessage) {
        if (this.state != ConnectionState.CONNECTING) {
            return;
        }
        if (!this.connecting) {
            if (connectMessage instanceof CreateConnection) {
                notifyOnConnectionEstablished();
            }
            return;
        }
        ConnectivityCheck check = this.connectivityCheck;
        if (check == null) {
            return;
        }
        if (connectMessage instanceof CreatePc && check.call != null) {
            // Param 0 is the offer id handed to the observer, and param 1 is the offer SDP.
            String offerId = connectMessage.getFirstParam();
            check.call.setRemoteDescription(new SessionDescription(SessionDescription.Type.OFFER,
                    (String) connectMessage.params.get(1)), new SessionSetObserver(check, offerId));
        }
        if (connectMessage instanceof ConnectionFailed) {
            failConnection(this, "handleConnectMessage: Connectivity check failed");
        }
        if (connectMessage instanceof ConnectionSuccessful) {
            Logger.logInfo(getLogPrefix() + "handleConnectMessage: Connectivity check is successful");
            // Success only marks the check; the connection is reported later, when __destroyPC
            // arrives.
            check.isActive = true;
        }
        if (connectMessage instanceof DestroyPc) {
            // The check's timeout and call are released first; without a prior success, nothing is
            // reported here.
            if (check.timeoutTask != null) {
                check.timeoutTask.cancel(true);
                check.timeoutTask = null;
            }
            if (check.call != null) {
                check.call.stop();
                check.call = null;
            }
            if (check.isActive) {
                notifyOnConnectionEstablished();
            }
        }
    }

    /**
     * Answers the gateway's last-received seq with this side's own. On a first connect with a
     * connectivity check this starts the check; on a reconnect it resends what the gateway has
     * not confirmed.
     */
    private void handleLastRx(int remoteLastRx) {
        encodeAndSendMessage(new SeqAckResponse(this.attempts), true);
        this.retries = remoteLastRx;
        // A remoteLastRx of 0 means the gateway has received nothing yet, so the check runs only
        // on a fresh session, while connecting, with the check enabled.
        if (this.state == ConnectionState.CONNECTING && remoteLastRx == 0 && this.connecting) {
            ConnectivityCheck check = new ConnectivityCheck();
            this.connectivityCheck = check;
            // If the check has not ended within 30000 ms, the connection fails with "Server not
            // ready".
            check.timeoutTask = this.executor.schedule(() -> failConnection(this, "Server not ready"), 30000L, TimeUnit.MILLISECONDS);
            // The check's peer connection gets no ICE servers, no TCP candidates and ECDSA
            // certificates.
            PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(new ArrayList<>());
            configuration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
            configuration.bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
            configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.NEGOTIATE;
            configuration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            configuration.keyType = PeerConnection.KeyType.ECDSA;
            check.call = new CallSignalingBridge(this.callManager, configuration, null, "__default");
            check.call.updateMediaParameters(new AudioConstraints(), null);
            check.call.start();
        }
        if (this.state == ConnectionState.RECONNECTING) {
            this.state = ConnectionState.CONNECTED;
            // Confirmed messages leave the queue; the rest are sent again in seq order.
            while (true) {
                SeqPayloadResponse queued = this.pendingMessages.peek();
                if (queued == null || queued.seq > this.retries) {
                    break;
                }
                this.pendingMessages.remove(queued);
            }
            // PriorityQueue iteration is not in seq order, so a sorted copy is resent; the resent
            // messages stay queued until a later ack removes them.
            ArrayList<SeqPayloadResponse> resend = new ArrayList<>(this.pendingMessages);
            resend.sort(this.pendingMessages.comparator());
            for (SeqPayloadResponse queued : resend) {
                Logger.logInfo(getLogPrefix() + "handleLastRxMessage: resending message with seq " + queued.seq + ", mRemoteLastRx: " + this.retries);
                encodeAndSendMessage(queued, false);
            }
            notifyOnConnectionEstablished();
        }
        // Set on every last-received frame, whatever the state.
        this.ready = true;
    }

    @Override
    public final void onTransportReconnectFailed(String reason) {
        // Reached when every first-connect candidate fails, or when the reconnector gives up or
        // times out. It releases everything and reports the reason.
        Logger.logInfo(getLogPrefix() + "onTransportConnectFail: " + reason);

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
     * Stops every timer and helper. Passing releaseTransport as false keeps the selected
     * transport, so closeConnection can still send the close request and wait for its ack.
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
            // Each candidate's start timer is cancelled, and the candidate is closed and detached.
            for (Map.Entry<CloseReason, ScheduledFuture<?>> entry : transports.entrySet()) {
                entry.getValue().cancel(true);
                entry.getKey().close(1000);
                entry.getKey().setListener(null);
            }
            transports.clear();
            connector.listener = null;
            // Once the connector is nulled, later cleanups skip it.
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

    /**
     * Starts the close handshake. With a transport, it sends SeqResponse carrying the next seq and
     * waits up to 5000 ms; the gateway's seq ack then closes the transport, and that close lands
     * in handleClose's DISCONNECTING branch. With force, the transport closes at once; without a
     * transport, the close is reported immediately.
     */
    public final void closeConnection(boolean force) {
        Logger.logInfo(this.getLogPrefix() + "closeConnection");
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
            // Any earlier close timeout is replaced, so repeated calls leave exactly one pending.
            this.closeTimeout = executor.schedule(new CallbackDispatchTask(this, 5), 5000L, TimeUnit.MILLISECONDS);
            if (force) {
                this.transport.close(1000);
            }
        } else if (this.listener != null) {
            ((SignalingManager) this.listener).reportClosed(this, null);
        }

    }

    /**
     * Returns false when no transport is selected or serialization fails, and otherwise the
     * transport's send result; queuing for resend happens in sendMessage, not here.
     */
    public final boolean encodeAndSendMessage(Packet msg, boolean isDebugMessage) {
        if (transport == null) {
            Logger.logError(this.getLogPrefix() + "encodeAndSendMessage: message is not sent, transport is not connected");
            return false;
        }

        String json;
        try {
            json = gson.toJson(msg, Packet.class);
        } catch (JsonParseException e) {
            Logger.logError(this.getLogPrefix() + "sendMessage: failed to convert to json");
            return false;
        }
        boolean ok = transport.send(json);
        // Payload frames are logged only when the caller asks, outgoing seq acks are timed rather
        // than logged, and every other frame goes to the info log.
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

    /**
     * Called for the first connect and again after a reconnect's resend.
     */
    public final void notifyOnConnectionEstablished() {
        if (this.connectTimeout != null) {
            this.connectTimeout.cancel(true);
            this.connectTimeout = null;
        }

        this.state = ConnectionState.CONNECTED;

        // The first ping goes out at once and then every 10000 ms, each allowing 10000 ms for its
        // pong.
        this.pingTask = this.executor.scheduleAtFixedRate(() -> ping(10000L), 0L, 10000L, TimeUnit.MILLISECONDS);
        this.keepAliveTask = this.executor.scheduleAtFixedRate(new ConnectionTask(this, 0), 120L, 120L, TimeUnit.SECONDS);
        if (this.listener != null) {
            Logger.logInfo(this.getLogPrefix() + "connection is established");
            SignalingManager manager = (SignalingManager) this.listener;
            ThreadDispatcher.getInstance().post(new SignalingManagerTask(manager, 3));
        }
    }

    public final void sendMessage(BaseMessage msg) {
        // Chat messages are framed as a chat service event with their request uuid; every other
        // message is framed as name plus params.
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

        // The message is queued before the send attempt, so it is kept for a resend even when it
        // cannot go out now.
        SeqPayloadResponse sp = new SeqPayloadResponse(sequence, params);
        this.pendingMessages.add(sp);
        String caption = describeRequest(msg);
        // Login and token-refresh requests are logged as a caption, pings not at all, and
        // everything else as full JSON.
        boolean isDebugMessage = (caption == null) && !(msg instanceof Ping);
        if (this.ready) {
            boolean ok = encodeAndSendMessage(sp, isDebugMessage);
            if (caption != null) {
                DebugLogger.log(this.getLogPrefix() + "SEND" + (ok ? ": " : "(failed): ") + describeRequest(msg) + ", seq: " + sequence);
            }
        }
        // The seq advances whether or not the send happened; for example, sequence 7 sends seq 7
        // and leaves 8.
        sequence++;
    }

    /**
     * Sends a ping; without a pong within the timeout the transport is closed as failed.
     */
    private void ping(long timeout) {
        sendMessage(new Ping());
        // A timeout that is already pending is kept, so unanswered pings do not push it back; a
        // pong clears it, and the next ping arms a new one.
        if (this.stateTimer == null) {
            this.stateTimer = this.executor.schedule(new SignalingRunnable(this, 2), timeout, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Returns a log caption for login requests (with their first param) and token-refresh
     * requests, and null for anything else.
     */
    public static String describeRequest(BaseMessage msg) {
        if (msg instanceof LoginRequest) {
            return "login " + ((LoginRequest) msg).params.get(0);
        }
        if (msg instanceof RefreshOauthTokenRequest) {
            return "refreshOauthToken";
        }
        return null;
    }

    /**
     * State of one connectivity check: the call answering the gateway's offer, its 30 s timeout,
     * and whether the gateway reported success.
     */
    public final class ConnectivityCheck {
        public final GWConnection connection = GWConnection.this;
        public boolean isActive;
        public CallSignalingBridge call = null;
        public ScheduledFuture<?> timeoutTask = null;
    }
}
