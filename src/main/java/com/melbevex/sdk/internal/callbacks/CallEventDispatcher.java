/*
 * Schedules each submitted quality event on the shared executor, where its text form is written as
 * a warning; the call passed to the constructor is not kept.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.SharedState;

import java.util.concurrent.Executor;

public final class CallEventDispatcher {
  public final Executor executor = SharedState.sharedExecutor;

  public CallEventDispatcher(Call call) {
  }

  public final void dispatch(CallbackEvent event) {
    // Quality events are only logged: no quality listener is ever set.
    Runnable dispatchTask = () -> {
      Logger.logWarning("Quality issue: " + event);
      Logger.logWarning("QualityCallbackController: invokeEvent: listener is not set");
    };
    // dispatch returns at once, and the warnings appear whenever the executor runs the task.
    executor.execute(dispatchTask);
  }
}
