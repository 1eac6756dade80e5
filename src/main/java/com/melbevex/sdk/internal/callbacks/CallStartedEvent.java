package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call2;

/**
 * Event whose only payload is the call that has started.
 */
public final class CallStartedEvent extends CallbackEvent {
  public final Call2 call;

  public CallStartedEvent(Call2 call) {
    this.call = call;
  }
}
