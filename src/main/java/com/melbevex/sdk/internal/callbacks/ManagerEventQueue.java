/*
 * Holds a session listener, an event queue and the shared executor; the class defines no methods
 * that read them.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.client.ClientSessionListener;
import com.melbevex.sdk.internal.SharedState;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public final class ManagerEventQueue {
  public ClientSessionListener manager;

  public final ConcurrentLinkedQueue<CallbackEvent> events = new ConcurrentLinkedQueue<>();
  public final Executor executor = SharedState.sharedExecutor;
}
