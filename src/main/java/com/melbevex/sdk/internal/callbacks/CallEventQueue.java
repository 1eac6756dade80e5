/*
 * Buffers call events in a thread-safe queue and, while the weakly held renderer is still
 * reachable, schedules a CallbackDispatchTask on the shared executor to deliver them.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.VideoRenderer;
import com.melbevex.sdk.internal.SharedState;
import com.melbevex.sdk.internal.call.CallbackDispatchTask;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public final class CallEventQueue {
  public final ConcurrentLinkedQueue<CallbackEvent> events = new ConcurrentLinkedQueue<>();
  public final Executor executor = SharedState.sharedExecutor;
  /**
   * Held weakly, so the queue does not keep the renderer from being garbage collected.
   */
  public WeakReference<VideoRenderer> call;

  public final void enqueue(CallbackEvent event) {
    // The event is queued before the check, so it is kept even when no task is scheduled.
    events.add(event);
    Reference<VideoRenderer> ref = call;
    // Events are only dispatched while a target is still attached
    if (ref != null && ref.get() != null) {
      Runnable dispatchTask = new CallbackDispatchTask(this, 1);
      executor.execute(dispatchTask);
    }
  }
}
