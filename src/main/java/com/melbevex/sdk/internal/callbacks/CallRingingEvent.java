package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call2;

/**
 * Event whose only payload is the call that is ringing.
 */
public final class CallRingingEvent extends CallbackEvent {
  public final Call2 call;

  public CallRingingEvent(Call2 call) {
    this.call = call;
  }
}
