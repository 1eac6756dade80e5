/*
 * Immutable event whose only payload is the call it concerns.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;

public final class CallRingingEvent extends CallbackEvent {
  public final Call call;

  public CallRingingEvent(Call call) {
    this.call = call;
  }
}
