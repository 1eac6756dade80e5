/*
 * Delivers call events to every registered CallListener in arrival order. enqueue appends an event
 * and schedules a drain on the shared executor. dispatchEvents then polls events one at a time
 * and, for each one, calls the matching listener method on each listener. Listeners live in a
 * copy-on-write list, so they can be added or removed while a drain is running.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.CallListener;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.SharedState;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class ListenerEventQueue {
  /**
   * Iteration works on a snapshot, so a listener added during a callback first sees the next
   * event.
   */
  public final CopyOnWriteArrayList<CallListener> listeners = new CopyOnWriteArrayList<>();
  public final ConcurrentLinkedQueue<CallbackEvent> events = new ConcurrentLinkedQueue<>();
  public final Executor executor = SharedState.sharedExecutor;

  public final void enqueue(CallbackEvent callbackEvent) {
    events.add(callbackEvent);
    // Each enqueue schedules its own drain, and a drain that finds the queue already empty exits
    // at once.
    Runnable dispatchTask = this::dispatchEvents;
    executor.execute(dispatchTask);
  }

  /**
   * Drains the queue, handing each event to every listener. With no listener yet, events stay
   * queued until one is added.
   */
  public final void dispatchEvents() {
    while (!listeners.isEmpty() && !events.isEmpty()) {
      CallbackEvent event = events.poll();
      // Another drain may take the last event between the isEmpty check and poll.
      if (event == null) {
        return;
      }
      for (CallListener listener : listeners) {
        // Types are tested in order with else-if, and an event of any type not listed is polled
        // and discarded without a callback.
        if (event instanceof CallStartingEvent) {
          Logger.logInfo("Invoke onCallRinging");
          listener.onCallRinging(((CallStartingEvent) event).call, ((CallStartingEvent) event).headers);
        } else if (event instanceof CallMessageEvent) {
          Logger.logInfo("Invoke onCallConnected");
          listener.onCallConnected(((CallMessageEvent) event).call, ((CallMessageEvent) event).headers);
        } else if (event instanceof CallHeadersEvent) {
          Logger.logInfo("Invoke onCallDisconnected");
          listener.onCallDisconnected(((CallHeadersEvent) event).call, ((CallHeadersEvent) event).flag);
        } else if (event instanceof CallFailedEvent) {
          CallFailedEvent failed = (CallFailedEvent) event;
          Logger.logInfo("Invoke onCallFailed");
          listener.onFailed(failed.call, failed.code, failed.reason);
        } else if (event instanceof EndpointAddedEvent) {
          Logger.logInfo("Invoke onEndpointAdded");
          listener.onEndpointAdded(((EndpointAddedEvent) event).call, ((EndpointAddedEvent) event).endpoint);
        } else if (event instanceof CallOnlyEvent) {
          Logger.logInfo("Invoke onCallAudioStarted");
          listener.onCallAudioStarted(((CallOnlyEvent) event).call);
        } else if (event instanceof CallReconnectingEvent) {
          Logger.logInfo("Invoke onCallReconnecting");
          listener.onCallReconnecting(((CallReconnectingEvent) event).call);
        } else if (event instanceof CallStartedEvent) {
          Logger.logInfo("Invoke onCallReconnected");
          listener.onCallReconnected(((CallStartedEvent) event).call);
        }
      }
    }
  }
}
