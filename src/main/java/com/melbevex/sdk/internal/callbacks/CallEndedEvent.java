/*
 * Event object holding one call reference, fixed when it is constructed.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;

public final class CallEndedEvent extends CallbackEvent {
  public final Call call;

  public CallEndedEvent(Call call) {
    this.call = call;
  }
}
