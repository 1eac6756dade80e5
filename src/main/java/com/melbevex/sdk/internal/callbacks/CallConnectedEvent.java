/*
 * Immutable event holding the single call it was created for.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;

public final class CallConnectedEvent extends CallbackEvent {
  public final Call call;

  public CallConnectedEvent(Call call) {
    this.call = call;
  }
}
