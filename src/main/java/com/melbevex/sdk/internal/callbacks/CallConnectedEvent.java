package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call2;

/**
 * Event whose only payload is the call that has connected.
 */
public final class CallConnectedEvent extends CallbackEvent {
  public final Call2 call;

  public CallConnectedEvent(Call2 call) {
    this.call = call;
  }
}
