package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call2;

/**
 * Event whose only stored payload is the call it concerns.
 */
public final class CallEventWithText extends CallbackEvent {
  public final Call2 call;

  public CallEventWithText(Call2 call, String text) {
    this.call = call;
  }
}
