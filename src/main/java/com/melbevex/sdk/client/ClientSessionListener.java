package com.melbevex.sdk.client;

/**
 * Listener of the client's connection to the signaling server.
 */
public interface ClientSessionListener {
    void onConnectionEstablished();

    void onConnectionFailed(String error);

    void onConnectionClosed();
}
