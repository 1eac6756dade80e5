package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call2;
import com.melbevex.sdk.internal.SharedState;

import java.util.concurrent.Executor;

public final class CallEventDispatcher {
  public final Executor executor = SharedState.sharedExecutor;

  public CallEventDispatcher(Call2 call) {
  }

  /**
   * Each event gets its own task on the shared executor; nothing is queued here.
   */
  public final void dispatch(CallbackEvent event) {
    Runnable dispatchTask = new com.google.firebase.messaging.k(15, this, event);
    executor.execute(dispatchTask);
  }
}
