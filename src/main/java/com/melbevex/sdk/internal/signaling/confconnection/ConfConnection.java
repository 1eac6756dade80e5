/*
 * Wraps one conference signaling link, parsing each text message from its transport and posting it
 * toward SignalingManager. When the current transport closes, the ConfReconnector opens a new one,
 * and on success this object adopts the returned transport as its own; with no reconnector, or
 * when the reconnect fails, SignalingManager is told and drops this link from its conference map.
 * Callbacks carrying any transport other than the current one are ignored.
 */
package com.melbevex.sdk.internal.signaling.confconnection;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.GsonBuilder;
import com.melbevex.sdk.internal.CallbackDispatcher;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.proto.BaseMessage;
import com.melbevex.sdk.internal.proto.EndpointMessage;
import com.melbevex.sdk.internal.proto.ProtocolAdapters;
import com.melbevex.sdk.internal.signaling.SignalingDelegate;
import com.melbevex.sdk.internal.signaling.SignalingEvents;
import com.melbevex.sdk.internal.signaling.SignalingListener;
import com.melbevex.sdk.internal.signaling.SignalingManager;
import com.melbevex.sdk.internal.signaling.transport.CloseReason;
import com.melbevex.sdk.internal.signaling.transport.TransportListener;
import com.melbevex.sdk.internal.signaling.transport.TransportOpenListener;
import com.melbevex.sdk.internal.utils.ThreadDispatcher;

import java.util.concurrent.ScheduledExecutorService;

import okhttp3.Request;

public final class ConfConnection implements SignalingListener, TransportListener, SignalingEvents, TransportOpenListener {
    public final String name;
    /**
     * Current transport; onClose and onMessage compare against it by identity.
     */
    public CloseReason transport;
    /**
     * Must be a SignalingManager, since every use casts it to one.
     */
    public SignalingDelegate listener;
    public final Gson gson;
    public ConfReconnector reconnector;

    /**
     * confId names this link in logs and names each reconnect transport; the request built from
     * url is reused by every reconnect.
     */
    public ConfConnection(ScheduledExecutorService executor, String confId, String url, String endpoint) {
        this.name = confId;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        gsonBuilder.registerTypeAdapterFactory(ProtocolAdapters.mediaAdapter);
        this.gson = gsonBuilder.create();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        this.reconnector = new ConfReconnector(executor, request, endpoint);
    }

    @Override
    public void onTransportReconnected(CloseReason transport) {
        Logger.logInfo(logPrefix() + "onTransportReconnected");
        // Adopting the transport makes the identity checks in onClose and onMessage accept its
        // events from now on.
        this.transport = transport;
        this.transport.setOpenListener(this);
        this.transport.addListener(this);
    }

    @Override
    public void onTransportReconnectFailed(String reason) {
        Logger.logInfo(logPrefix() + "onTransportReconnectFail");
        SignalingDelegate delegate = this.listener;
        if (delegate != null) {
            ((SignalingManager) delegate).reportClosed(this, reason);
        }
    }

    @Override
    public void onClose(final CloseReason transport, final String reason) {
        Logger.logInfo(logPrefix() + "onClose: on transport close");
        if (this.transport != transport) {
            return;
        }
        // While a reconnector is set, a close starts a reconnect and is not reported; a report
        // comes only if that reconnect fails.
        if (this.reconnector != null) {
            Logger.logInfo(logPrefix() + "onClose: reconnecting");
            this.reconnector.start(this.name, this);
            return;
        }
        if (this.listener != null) {
            Logger.logInfo(logPrefix() + "onClose: report connection closed");
            ((SignalingManager) listener).reportClosed(this, reason);
        }
    }

    @Override
    public void onMessage(CloseReason transport, String msg) {
        if (this.transport != transport) {
            return;
        }
        // With no listener the text is neither logged nor parsed.
        if (this.listener == null) {
            return;
        }
        Logger.logInfo(logPrefix() + "onMessage: " + msg);
        BaseMessage message = null;
        try {
            // A JSON error is logged and leaves message null, so nothing is posted.
            message = (BaseMessage) this.gson.fromJson(msg, EndpointMessage.class);
        } catch (JsonParseException e) {
            Logger.logError("Signaling: onMessage: failed to parse " + msg + e.getMessage());
        }
        if (message != null) {
            // listener is read once into a local so the null check and the cast use the same
            // value.
            SignalingDelegate delegate = this.listener;
            if (delegate == null) {
                return;
            }
            SignalingManager manager = (SignalingManager) delegate;
            ThreadDispatcher.getInstance().post(new CallbackDispatcher(10, manager, message));
        }
    }

    /**
     * For name abc this gives ConfConnection[abc]: followed by the log text.
     */
    public String logPrefix() {
        return "ConfConnection[" + this.name + "]: ";
    }
}
