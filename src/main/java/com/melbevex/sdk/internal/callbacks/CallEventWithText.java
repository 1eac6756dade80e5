/*
 * Immutable event holding a single call reference for listeners.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;

public final class CallEventWithText extends CallbackEvent {
  public final Call call;

  public CallEventWithText(Call call, String text) {
    this.call = call;
  }
}
