package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call2;

/**
 * Event whose only payload is the call that has ended.
 */
public final class CallEndedEvent extends CallbackEvent {
  public final Call2 call;

  public CallEndedEvent(Call2 call) {
    this.call = call;
  }
}
