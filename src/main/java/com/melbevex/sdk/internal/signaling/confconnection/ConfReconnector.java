/*
 * Reopens a conference transport after a drop and waits for the server to confirm it before
 * handing it over. start opens a new transport with the stored request and registers itself for
 * its events; open, close and message events are each queued on the executor rather than handled
 * on the calling thread. Only an EmptyNotification on the current transport counts as
 * confirmation: the transport is detached, the attempt count and any pending retry are reset, and
 * the SignalingEvents callback receives it.
 */
package com.melbevex.sdk.internal.signaling.confconnection;


import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.melbevex.sdk.internal.CallbackDispatcher;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.hardware.SignalingActionRunnable;
import com.melbevex.sdk.internal.proto.EmptyNotification;
import com.melbevex.sdk.internal.proto.EndpointMessage;
import com.melbevex.sdk.internal.proto.ProtocolAdapters;
import com.melbevex.sdk.internal.signaling.SignalingEvents;
import com.melbevex.sdk.internal.signaling.transport.CloseReason;
import com.melbevex.sdk.internal.signaling.transport.TransportCallbacks;
import com.melbevex.sdk.internal.signaling.transport.TransportListener;
import com.melbevex.sdk.internal.signaling.transport.TransportOpenListener;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import okhttp3.Request;

public final class ConfReconnector implements TransportListener, TransportOpenListener {
    public final ScheduledExecutorService executor;
    public final Request client;
    public SignalingEvents listener;
    public final Gson gson;
    /**
     * Reset to zero when a reconnect is confirmed.
     */
    public int attempts;
    public final String endpoint;
    /**
     * Cancelled and cleared when the reconnect is confirmed.
     */
    public ScheduledFuture<?> retryFuture;
    /**
     * Set to null after confirmation, so later messages from the handed-over transport fail the
     * identity check and are ignored.
     */
    public TransportCallbacks transport;

    public ConfReconnector(ScheduledExecutorService executor, Request client, String endpoint) {
        this.executor = executor;
        this.client = client;
        this.endpoint = endpoint;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        gsonBuilder.registerTypeAdapterFactory(ProtocolAdapters.mediaAdapter);
        this.gson = gsonBuilder.create();
    }

    /**
     * Each call replaces the callback and starts a new transport named after the connection; a
     * confirmed result arrives later through that callback.
     */
    public void start(String connectionName, SignalingEvents callback) {
        Logger.logInfo("ConfReconnector: start for " + connectionName);
        this.listener = callback;
        this.transport = new TransportCallbacks(connectionName);
        this.transport.openListener = this;
        this.transport.addListener(this);
        this.transport.open(this.client);
    }

    @Override
    public void onClose(CloseReason transport, String reason) {
        // Close is handled as a SignalingActionRunnable of kind 2, and open below as a
        // CallbackDispatcher of kind 11.
        this.executor.execute(new SignalingActionRunnable(2, this, transport));
    }

    @Override
    public void onOpen(CloseReason transport) {
        this.executor.execute(new CallbackDispatcher(11, this, transport));
    }

    @Override
    public void onMessage(CloseReason transport, String msg) {
        this.executor.execute(() -> {
            if (this.transport != transport) {
                return;
            }
            EndpointMessage parsed;
            try {
                parsed = this.gson.fromJson(msg, EndpointMessage.class);
            } catch (JsonParseException e) {
                // A message that fails to parse is logged and dropped; the reconnect goes on.
                Logger.logError("ConfReconnector: onMessage: failed to parse: " + msg + " " + e.getMessage());
                return;
            }
            // Anything else, including a null parse result, is logged as unexpected and dropped.
            if (!(parsed instanceof EmptyNotification)) {
                Logger.logError("ConfReconnector: onMessage: unexpected message");
                return;
            }
            Logger.logInfo("ConfReconnector: onMessage: received connect confirmation");
            // The confirmed transport leaves the reconnector and goes to the listener, which is
            // told once.
            TransportCallbacks confirmed = this.transport;
            // Clearing both hooks detaches this reconnector; ConfConnection.onTransportReconnected
            // then registers itself on the same transport.
            confirmed.openListener = null;
            confirmed.setListener(null);
            this.transport = null;
            this.attempts = 0;
            if (this.retryFuture != null) {
                // cancel(true) may interrupt the retry task if it is already running.
                this.retryFuture.cancel(true);
                this.retryFuture = null;
            }
            if (this.listener != null) {
                this.listener.onTransportReconnected(confirmed);
                this.listener = null;
            }
        });
    }
}
