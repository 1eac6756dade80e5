/*
 * Holds the per-request state of messenger calls in concurrent maps keyed by request uuid: the
 * action asked for, its callbacks by result kind, its timeout task and related entries.
 * removeAction drops a request's action and timer together. notifyResult sends an error either to
 * that request's own callback or to every registered listener.
 */
package com.melbevex.sdk.internal.messaging;

import com.melbevex.sdk.internal.proto.ChatMessage;
import com.melbevex.sdk.messaging.MessengerAction;
import com.melbevex.sdk.messaging.MessengerCallback;
import com.melbevex.sdk.messaging.MessengerListener;

import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;

/**
 * Keeps the messenger requests in flight, each under its request uuid, until the server answers
 * or the connection goes away.
 */
public final class MessengerManager {
    /**
     * Copy-on-write, so the loop in notifyResult walks a snapshot while listeners are added or
     * removed on other threads.
     */
    public final CopyOnWriteArrayList<MessengerListener> listeners = new CopyOnWriteArrayList<>();
    public final ConcurrentLinkedQueue<ChatMessage> queue = new ConcurrentLinkedQueue<>();
    public ScheduledFuture<?> future;
    public final ConcurrentHashMap<String, MessengerAction> actions = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, MessengerCallback<Object>> actionCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, MessengerCallback<List<MessengerNoticeEvent>>> userCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, MessengerCallback<List<MessengerActionResult>>> conversationCallbacks = new ConcurrentHashMap<>();
    /**
     * One timeout task per request uuid. removeAction takes it out of the map and cancels it.
     */
    public final ConcurrentHashMap<String, TimerTask> timers = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, List<Object>> responseHandlers = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Integer> pendingRequests = new ConcurrentHashMap<>();

    /**
     * Forgets the request and stops its timeout.
     */
    public void removeAction(String uuid) {
        // Only the action and timer entries are dropped here. The callback maps keep their entries
        // for this uuid.
        actions.remove(uuid);
        // remove is atomic, so when two threads remove the same uuid, only one gets the task back
        // and cancel runs at most once per timer. A uuid with no timer yields null.
        TimerTask timer = timers.remove(uuid);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The request's callback gets the error; without one, every listener does.
     */
    public void notifyResult(MessengerErrorResult result, MessengerCallback<?> callback) {
        // A request's own callback takes precedence, and listeners do not also hear of that error.
        if (callback != null) {
            callback.onError(result);
            return;
        }
        for (MessengerListener listener : listeners) {
            listener.onError(result);
        }
    }
}
