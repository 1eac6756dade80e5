package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call2;

/**
 * Event whose sole payload is the call it concerns.
 */
public final class CallOnlyEvent extends CallbackEvent {
  public final Call2 call;

  public CallOnlyEvent(Call2 call) {
    this.call = call;
  }
}
