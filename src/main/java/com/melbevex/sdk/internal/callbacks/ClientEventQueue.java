package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.client.ClientListener;
import com.melbevex.sdk.internal.SharedState;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Holds pending events and the listener; this class schedules nothing by itself.
 */
public final class ClientEventQueue {
  public ClientListener client;

  public final ConcurrentLinkedQueue<CallbackEvent> events = new ConcurrentLinkedQueue<>();
  public final Executor executor = SharedState.sharedExecutor;

}
