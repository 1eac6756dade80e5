package com.melbevex.sdk.internal.signaling.transport;

import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;

/**
 * One signaling transport. Its events go to every registered listener once, whether it was set
 * as the listener, the open or close listener, or added.
 */
public abstract class CloseReason {
    public final String name;
    public TransportListener listener;
    public TransportOpenListener openListener;
    public TransportCloseListener closeListener;
    private final CopyOnWriteArrayList<TransportListener> listeners = new CopyOnWriteArrayList<>();

    protected CloseReason(String name) {
        this.name = name;
    }

    public final void setListener(TransportListener listener) {
        this.listener = listener;
    }

    public final void setOpenListener(TransportOpenListener listener) {
        this.openListener = listener;
    }

    public final void setCloseListener(TransportCloseListener listener) {
        this.closeListener = listener;
    }

    public final void addListener(TransportListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private LinkedHashSet<TransportListener> targets() {
        LinkedHashSet<TransportListener> targets = new LinkedHashSet<>();
        if (listener != null) targets.add(listener);
        if (openListener != null) targets.add(openListener);
        if (closeListener != null) targets.add(closeListener);
        targets.addAll(listeners);
        return targets;
    }

    protected final void notifyOpen() {
        for (TransportListener target : targets()) {
            target.onOpen(this);
        }
    }

    protected final void notifyMessage(String text) {
        for (TransportListener target : targets()) {
            target.onMessage(this, text);
        }
    }

    protected final void notifyClose(String reason) {
        for (TransportListener target : targets()) {
            target.onClose(this, reason);
        }
    }

    /**
     * Opens the transport with the request; open and connect are the same step.
     */
    public abstract void connect(Request request);

    public final void open(Request request) {
        connect(request);
    }

    public abstract boolean send(String text);

    public abstract void close(int code);

    /**
     * The gateway the transport was opened to, as a TransportStarter server entry.
     */
    public abstract String getHost();

    /**
     * Asks a conference gateway to take this transport for the endpoint.
     */
    public final void reconnect(String endpoint) {
        send("{\"name\":\"__connect\",\"endpoint\":\"" + endpoint + "\"}");
    }

    @Override
    public String toString() {
        return name + "@" + Integer.toHexString(hashCode());
    }
}
