package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;

/**
 * Event whose only payload is the call that started reconnecting.
 */
public final class CallReconnectingEvent extends CallbackEvent {
  public final Call call;

  public CallReconnectingEvent(Call call) {
    this.call = call;
  }
}
