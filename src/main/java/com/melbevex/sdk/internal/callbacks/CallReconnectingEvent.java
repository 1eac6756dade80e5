package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call2;

/**
 * Event whose only payload is the call that started reconnecting.
 */
public final class CallReconnectingEvent extends CallbackEvent {
  public final Call2 call;

  public CallReconnectingEvent(Call2 call) {
    this.call = call;
  }
}
