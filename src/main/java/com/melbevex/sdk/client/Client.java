package com.melbevex.sdk.client;

import com.melbevex.sdk.call.Call;
import com.melbevex.sdk.call.CallSettings;

import java.util.Map;

/**
 * The client: connects to the signaling server, logs in, places calls and takes push
 * notifications. Obtained from Melbevex.getClientInstance.
 */
public interface Client {
    /**
     * Throws IllegalStateException unless the client is disconnected.
     */
    void connect();

    void disconnect();

    void login(String username, String password);

    ClientState getClientState();

    /**
     * Creates an outgoing call to the number or user; the call starts with Call.start().
     */
    Call call(String number, CallSettings settings);

    void handlePushNotification(Map<String, String> message);

    void registerForPushNotifications(String pushToken, PushTokenCompletionHandler handler);

    void setClientLoginListener(LoginListener listener);

    void setClientSessionListener(ClientSessionListener listener);

    void setClientIncomingCallListener(ClientListener listener);
}
