package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.CallListener;
import com.melbevex.sdk.internal.SharedState;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class ListenerEventQueue {
  /**
   * Copy-on-write, so an iteration in progress never sees concurrent adds or removes.
   */
  public final CopyOnWriteArrayList<CallListener> listeners = new CopyOnWriteArrayList<>();
  public final ConcurrentLinkedQueue<CallbackEvent> events = new ConcurrentLinkedQueue<>();
  public final Executor executor = SharedState.sharedExecutor;

  public final void enqueue(CallbackEvent callbackEvent) {
    // The event is queued before the task is scheduled, so the task can find it.
    events.add(callbackEvent);
    Runnable dispatchTask = new androidx.camera.core.impl.f(this, 26);
    executor.execute(dispatchTask);
  }
}
