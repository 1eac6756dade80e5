package com.melbevex.sdk.internal.signaling.transport;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

/**
 * One signaling transport. Its listener (setListener) hears of opening and closing, the close
 * listener (setCloseListener) of closing and every message, the open listener of opening, and an
 * added listener of all three. Messages that arrive before any listener takes messages are kept
 * and handed to the first one registered.
 */
public abstract class CloseReason {
    public final String name;
    public TransportListener listener;
    public TransportOpenListener openListener;
    public TransportCloseListener closeListener;
    private final CopyOnWriteArrayList<TransportListener> listeners = new CopyOnWriteArrayList<>();
    private final ArrayList<String> unclaimed = new ArrayList<>();

    protected CloseReason(String name) {
        this.name = name;
    }

    public final void setListener(TransportListener listener) {
        this.listener = listener;
    }

    public final void setOpenListener(TransportOpenListener listener) {
        this.openListener = listener;
    }

    public final synchronized void setCloseListener(TransportCloseListener listener) {
        this.closeListener = listener;
        deliverUnclaimed();
    }

    public final synchronized void addListener(TransportListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        deliverUnclaimed();
    }

    private LinkedHashSet<TransportListener> messageTargets() {
        LinkedHashSet<TransportListener> targets = new LinkedHashSet<>();
        if (closeListener != null) targets.add(closeListener);
        targets.addAll(listeners);
        return targets;
    }

    private void deliverUnclaimed() {
        LinkedHashSet<TransportListener> targets = messageTargets();
        if (targets.isEmpty()) {
            return;
        }
        for (String text : unclaimed) {
            for (TransportListener target : targets) {
                target.onMessage(this, text);
            }
        }
        unclaimed.clear();
    }

    protected final void notifyOpen() {
        LinkedHashSet<TransportListener> targets = new LinkedHashSet<>();
        if (listener != null) targets.add(listener);
        if (openListener != null) targets.add(openListener);
        targets.addAll(listeners);
        for (TransportListener target : targets) {
            target.onOpen(this);
        }
    }

    protected final synchronized void notifyMessage(String text) {
        LinkedHashSet<TransportListener> targets = messageTargets();
        if (targets.isEmpty()) {
            unclaimed.add(text);
            return;
        }
        for (TransportListener target : targets) {
            target.onMessage(this, text);
        }
    }

    protected final void notifyClose(String reason) {
        LinkedHashSet<TransportListener> targets = new LinkedHashSet<>();
        if (listener != null) targets.add(listener);
        targets.addAll(messageTargets());
        for (TransportListener target : targets) {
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
        try {
            send(new JSONObject().put("name", "hello").put("rand", endpoint).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return name + "@" + Integer.toHexString(hashCode());
    }
}
