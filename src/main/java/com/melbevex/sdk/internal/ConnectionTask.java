/*
 * Implements the client on top of the process-wide signaling manager. The constructor adds this
 * object to the manager's listener and handler lists, so connection changes and server messages
 * arrive through onConnected, onReconnecting, onDisconnected, onFailure and onIncomingMessage.
 * connect starts a signaling task, and login sends a LoginRequest; the LoginSuccessful reply moves
 * the authenticator to LOGGED_IN, which call requires. Push feedback and token registrations wait
 * in pendingMessages, and a CallbackDispatcher is posted for them; it is also run directly after
 * login and after a reconnect. Each push registration is matched to its reply or its 30 s timeout
 * by a random request id.
 */
package com.melbevex.sdk.internal;

import android.content.Context;

import com.melbevex.sdk.Melbevex;
import com.melbevex.sdk.call.Call;
import com.melbevex.sdk.call.CallSettings;
import com.melbevex.sdk.client.AuthParams;
import com.melbevex.sdk.client.Client;
import com.melbevex.sdk.client.ClientConfig;
import com.melbevex.sdk.client.ClientListener;
import com.melbevex.sdk.client.ClientSessionListener;
import com.melbevex.sdk.client.ClientState;
import com.melbevex.sdk.client.LoginListener;
import com.melbevex.sdk.client.PushTokenCompletionHandler;
import com.melbevex.sdk.internal.call.CallManager;
import com.melbevex.sdk.internal.call.CallSignalingTask;
import com.melbevex.sdk.internal.call.CallbackDispatchTask;
import com.melbevex.sdk.internal.callbacks.CallbackEvent;
import com.melbevex.sdk.internal.callbacks.ClientLoginEvent;
import com.melbevex.sdk.internal.callbacks.CodeEvent;
import com.melbevex.sdk.internal.callbacks.ConnectionClosedEvent;
import com.melbevex.sdk.internal.callbacks.ConnectionEstablishedEvent;
import com.melbevex.sdk.internal.callbacks.LoginEventQueue;
import com.melbevex.sdk.internal.callbacks.ManagerEventQueue;
import com.melbevex.sdk.internal.callbacks.ReconnectedEvent;
import com.melbevex.sdk.internal.callbacks.ReconnectingEvent;
import com.melbevex.sdk.internal.callbacks.TextMessageEvent;
import com.melbevex.sdk.internal.proto.BaseMessage;
import com.melbevex.sdk.internal.proto.FlagMessage;
import com.melbevex.sdk.internal.proto.LoginFailed;
import com.melbevex.sdk.internal.proto.LoginRequest;
import com.melbevex.sdk.internal.proto.LoginSuccessful;
import com.melbevex.sdk.internal.proto.PushFeedback;
import com.melbevex.sdk.internal.proto.PushMessage;
import com.melbevex.sdk.internal.proto.RegisterPushToken;
import com.melbevex.sdk.internal.proto.RegisterPushTokenResult;
import com.melbevex.sdk.internal.signaling.ConnectionListener;
import com.melbevex.sdk.internal.signaling.MessageHandler;
import com.melbevex.sdk.internal.signaling.SignalingManager;
import com.melbevex.sdk.internal.utils.ThreadDispatcher;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The client: it opens the gateway connection, logs in, registers push tokens and creates calls.
 * Its state lives in the authenticator; listeners hear of changes through the event queues on
 * the application's executor.
 */
public final class ConnectionTask implements Client, ConnectionListener, MessageHandler {
    /**
     * Android context, also handed to the call manager the constructor creates.
     */
    public final Context context;
    public final ClientConfig config;
    /**
     * State shared between the caller's thread and the signaling callbacks; its fields are
     * volatile so each side sees the other's writes.
     */
    public final Authenticator authenticator = new Authenticator();
    /**
     * Login results queue up here; dispatchEvents delivers them to the listener stored in its
     * login field.
     */
    public final LoginEventQueue loginCallbacks = new LoginEventQueue();
    /**
     * Connection events; sessionEvent appends to it and schedules a dispatch.
     */
    public final ManagerEventQueue sessionCallbacks = new ManagerEventQueue();
    public final CallManager callManager;
    public final SignalingManager signalingManager = SignalingManager.getInstance();
    /**
     * Push messages waiting for the login; flushPendingMessages sends them.
     */
    public final ConcurrentLinkedQueue<PushMessage> pendingMessages = new ConcurrentLinkedQueue<>();
    /**
     * Handlers keyed by push request id. The reply and the timeout both take the handler out with
     * an atomic remove, so whichever comes first calls it and the other finds nothing.
     */
    public final ConcurrentHashMap<String, PushTokenCompletionHandler> pushCallbacks = new ConcurrentHashMap<>();
    /**
     * Timeout futures keyed by request id, filled by sendPayload and cancelled when the matching
     * result arrives.
     */
    public final ConcurrentHashMap<String, ScheduledFuture<?>> pushTimeouts = new ConcurrentHashMap<>();
    /**
     * Set by connect and cleared by disconnect, onDisconnected and onFailure; getClientState reads
     * it while the authenticator says DISCONNECTED.
     */
    public volatile boolean connectWasCalled;
    /**
     * Makes getClientState report LOGGING_IN while the authenticator is still CONNECTED;
     * disconnect and LoginFailed clear it.
     */
    public volatile boolean loginWasCalled;
    /**
     * Name given to login; it becomes the display name when LoginSuccessful has no parameters.
     */
    public volatile String user;

    /**
     * Registering with both lists is what routes connection events and every server message to the
     * callbacks below.
     */
    public ConnectionTask(Context context, ClientConfig config) {
        this.context = context;
        this.config = config;
        this.callManager = new CallManager(context);
        signalingManager.listeners.add(this);
        signalingManager.messageHandlers.add(this);
    }

    public final String logPrefix() {
        return "Client: ";
    }

    @Override
    public void connect() {
        Logger.logInfo(logPrefix() + "connect");
        // Only DISCONNECTED may connect; CONNECTING, RECONNECTING and every other state throw.
        if (authenticator.state != AuthenticatorState.DISCONNECTED) {
            throw new IllegalStateException("Client: connect: client is already connected or connecting");
        }
        List<String> gateways = Melbevex.gateways();
        connectWasCalled = true;
        // The state changes before the task is queued, so a second connect made before the task
        // runs throws instead of starting another task.
        authenticator.state = AuthenticatorState.CONNECTING;
        // The connection work runs on the signaling executor, not on the caller's thread.
        signalingManager.executor.execute(new CallSignalingTask(signalingManager, callManager, false, gateways, false));
    }

    @Override
    public void disconnect() {
        Logger.logInfo(logPrefix() + "disconnect");
        // Both flags drop at once so getClientState no longer reports progress from them; the
        // authenticator state is not changed here.
        connectWasCalled = false;
        loginWasCalled = false;
        signalingManager.executor.execute(new CallbackDispatchTask(signalingManager, 4));
    }

    /**
     * Sends the login once connected; in any other state the login fails with INVALID_STATE.
     */
    @Override
    public void login(String username, String password) {
        Logger.logInfo(logPrefix() + "login: user: " + username);
        loginWasCalled = true;
        // Only CONNECTED accepts a login. LOGGING_IN, LOGGED_IN and a reconnect also land here,
        // and the failure is queued for the login listener rather than thrown.
        if (authenticator.state != AuthenticatorState.CONNECTED) {
            Logger.logError(logPrefix() + "login: client is not connected: " + authenticator.state);
            loginCallbacks.enqueue(new CodeEvent(491));
            return;
        }
        // The state moves before the request is sent, so a second login in the meantime fails the
        // check above.
        authenticator.state = AuthenticatorState.LOGGING_IN;
        this.user = username;
        // The reply comes back as LoginSuccessful or LoginFailed in onIncomingMessage.
        signalingManager.sendMessage(new LoginRequest(username, password, null));
    }

    @Override
    public ClientState getClientState() {
        // Maps seven internal states onto six public ones and uses the flags to report progress
        // early; for example, CONNECTED with loginWasCalled true gives LOGGING_IN. Only
        // RECONNECTING reaches default.
        switch (authenticator.state) {
            case DISCONNECTED:
                return connectWasCalled ? ClientState.CONNECTING : ClientState.DISCONNECTED;
            case CONNECTING:
            case WAITING_FOR_GATEWAY:
                return ClientState.CONNECTING;
            case CONNECTED:
                return loginWasCalled ? ClientState.LOGGING_IN : ClientState.CONNECTED;
            case LOGGING_IN:
                return ClientState.LOGGING_IN;
            case LOGGED_IN:
                return ClientState.LOGGED_IN;
            default:
                return ClientState.RECONNECTING;
        }
    }

    /**
     * Null unless logged in.
     */
    @Override
    public Call call(String number, CallSettings settings) {
        // The peer connection is built from the ICE servers stored by the login reply, so a call
        // is refused in every state but LOGGED_IN, RECONNECTING included.
        if (authenticator.state != AuthenticatorState.LOGGED_IN) {
            Logger.logError(logPrefix() + "call: client is not logged in");
            return null;
        }
        Call call = callManager.createOutgoingCall(number, settings);
        Logger.logInfo(logPrefix() + "call: " + call + " to " + number);
        return call;
    }

    /**
     * A push of this SDK is reported back to the server once logged in, which then offers the
     * announced call.
     */
    @Override
    public void handlePushNotification(Map<String, String> message) {
        Logger.logInfo(logPrefix() + "handlePushNotification: message = " + message);
        // A null message or one without the "melbevex" key is ignored.
        if (message == null || !message.containsKey("melbevex")) {
            return;
        }
        // The message is queued rather than sent, so it can arrive in any state. The dispatcher
        // posted here, and the ones run after login and after a reconnect, take it from the queue.
        pendingMessages.add(new PushFeedback(message));
        ThreadDispatcher.getInstance().post(new CallbackDispatcher(0, this, this));
    }

    @Override
    public void registerForPushNotifications(String pushToken, PushTokenCompletionHandler handler) {
        Logger.logInfo(logPrefix() + "registerForPushNotifications");
        // A fresh random id links the later RegisterPushTokenResult and the timeout to this
        // handler.
        String requestId = UUID.randomUUID().toString();
        // Without a handler nothing is stored, so neither the result nor the timeout reports
        // anything.
        if (handler != null) {
            pushCallbacks.put(requestId, handler);
        }
        pendingMessages.add(new RegisterPushToken(pushToken, requestId));
        ThreadDispatcher.getInstance().post(new CallbackDispatcher(0, this, this));
    }

    /**
     * Starts the 30 s timeout of the push request with this id.
     */
    public void sendPayload(String requestId) {
        // The future is stored under the id so a result arriving first can cancel it. If the timer
        // fires first, it removes its own entry and reports failure.
        pushTimeouts.put(requestId, signalingManager.executor.schedule(() -> {
            pushTimeouts.remove(requestId);
            // The failure callback runs on the shared executor, off the signaling executor that
            // fired the timer.
            SharedState.sharedExecutor.execute(() -> {
                // remove gives null once a result has taken the handler, so onFailure is skipped
                // after a success.
                PushTokenCompletionHandler callback = pushCallbacks.remove(requestId);
                if (callback != null) {
                    Logger.logError(logPrefix() + "push token request " + requestId + " is failed due to timeout");
                    callback.onFailure();
                }
            });
        }, 30000L, TimeUnit.MILLISECONDS));
    }

    @Override
    public void setClientLoginListener(LoginListener listener) {
        Logger.logInfo(logPrefix() + "setClientLoginListener: " + listener);
        loginCallbacks.login = listener;
        // The listener is stored before the dispatch is queued, so events queued while no listener
        // was set reach it.
        loginCallbacks.executor.execute(loginCallbacks::dispatchEvents);
    }

    @Override
    public void setClientSessionListener(ClientSessionListener listener) {
        Logger.logInfo(logPrefix() + "setClientSessionListener: " + listener);
        sessionCallbacks.manager = listener;
        // Same order as for the login listener: store first, then dispatch what has queued.
        sessionCallbacks.executor.execute(new CallbackDispatchTask(sessionCallbacks, 2));
    }

    @Override
    public void setClientIncomingCallListener(ClientListener listener) {
        Logger.logInfo(logPrefix() + "setClientIncomingCallListener: " + listener);
        callManager.incomingCallCallbacks.client = listener;
        // Incoming calls offered before a listener was set are dispatched to it now.
        callManager.incomingCallCallbacks.executor.execute(callManager.incomingCallCallbacks::dispatchEvents);
    }

    /**
     * Every connection callback goes through here, so listeners hear of state changes on the
     * session queue's executor.
     */
    private void sessionEvent(CallbackEvent event) {
        sessionCallbacks.events.add(event);
        sessionCallbacks.executor.execute(new CallbackDispatchTask(sessionCallbacks, 2));
    }

    @Override
    public void onConnected() {
        // A reconnect restores the saved state, so LOGGED_IN stays LOGGED_IN without a new login.
        // The dispatcher then runs for waiting push messages.
        if (authenticator.state == AuthenticatorState.RECONNECTING) {
            authenticator.state = authenticator.stateBeforeReconnect;
            sessionEvent(new ReconnectedEvent());
            // Run synchronously here, whereas handlePushNotification posts it to the thread
            // dispatcher.
            new CallbackDispatcher(0, this, this).run();
            return;
        }
        // A first connection always lands on CONNECTED, whatever state came before.
        authenticator.state = AuthenticatorState.CONNECTED;
        sessionEvent(new ConnectionEstablishedEvent());
    }

    @Override
    public void onReconnecting() {
        // onConnected restores this saved state when the reconnect succeeds.
        authenticator.stateBeforeReconnect = authenticator.state;
        authenticator.state = AuthenticatorState.RECONNECTING;
        sessionEvent(new ReconnectingEvent());
    }

    @Override
    public void onDisconnected() {
        // Clearing the flag keeps getClientState from reporting CONNECTING once the connection is
        // gone.
        connectWasCalled = false;
        authenticator.state = AuthenticatorState.DISCONNECTED;
        sessionEvent(new ConnectionClosedEvent());
    }

    @Override
    public void onFailure(String reason) {
        connectWasCalled = false;
        authenticator.state = AuthenticatorState.DISCONNECTED;
        // The failure reason reaches the session listener as a text event.
        sessionEvent(new TextMessageEvent(reason));
    }

    /**
     * Login and push results are handled here; a new incoming call goes to the call manager. Other
     * call messages reach their calls through the calls' own handlers.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onIncomingMessage(BaseMessage message) {
        // The ICE servers are stored before the login event is queued, so calls created from the
        // listener already have them.
        if (message instanceof LoginSuccessful) {
            LoginSuccessful success = (LoginSuccessful) message;
            authenticator.state = AuthenticatorState.LOGGED_IN;
            callManager.setIceServers(success.getIceServers());
            // The first parameter is the display name when present; otherwise the name given to
            // login is used.
            String displayName = success.params.isEmpty() ? user : String.valueOf(success.params.get(0));
            loginCallbacks.enqueue(new ClientLoginEvent(displayName, AuthParams.from(success.getOAuth())));
            // Runs the dispatcher now that the state is LOGGED_IN.
            new CallbackDispatcher(0, this, this).run();
        } else if (message instanceof LoginFailed) {
            // Back to CONNECTED, so login may be called again.
            loginWasCalled = false;
            authenticator.state = AuthenticatorState.CONNECTED;
            // The server's code is the first parameter; a missing or non-numeric one becomes 0
            // before LoginEventQueue maps it.
            Object code = message.params.isEmpty() ? null : message.params.get(0);
            loginCallbacks.enqueue(new CodeEvent(code instanceof Number ? ((Number) code).intValue() : 0));
        } else if (message instanceof RegisterPushTokenResult) {
            String requestId = ((RegisterPushTokenResult) message).getParams();
            // A result without a request id cannot be matched and is dropped.
            if (requestId == null) {
                return;
            }
            // Cancelled without interrupting. If the timer has already fired, it has removed the
            // entry and this is null.
            ScheduledFuture<?> timeout = pushTimeouts.remove(requestId);
            if (timeout != null) {
                timeout.cancel(false);
            }
            PushTokenCompletionHandler callback = pushCallbacks.remove(requestId);
            Map<String, Object> result = (Map<String, Object>) message.params.get(0);
            // Only an explicit false fails: a missing or null "result" counts as success, so a
            // reply map of {} calls onSuccess.
            boolean success = !Boolean.FALSE.equals(result.get("result"));
            if (callback != null) {
                SharedState.sharedExecutor.execute(() -> {
                    if (success) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                });
            }
        } else if (message instanceof FlagMessage) {
            callManager.onIncomingCall(message);
        }
    }
}
