package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.client.ClientListener;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.SharedState;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Holds pending incoming calls and their listener; this class schedules nothing by itself.
 */
public final class ClientEventQueue {
  public ClientListener client;

  public final ConcurrentLinkedQueue<CallbackEvent> events = new ConcurrentLinkedQueue<>();
  public final Executor executor = SharedState.sharedExecutor;

  /**
   * Hands each queued incoming call to the listener. Without a listener the events stay queued
   * until one is set.
   */
  public final void dispatchEvents() {
    while (client != null && !events.isEmpty()) {
      CallbackEvent event = events.poll();
      if (event instanceof CallMediaEvent) {
        CallMediaEvent incoming = (CallMediaEvent) event;
        Logger.logInfo("Invoke onIncomingCall");
        client.onIncomingCall(incoming.call, incoming.headers, incoming.flag);
      }
    }
  }
}
