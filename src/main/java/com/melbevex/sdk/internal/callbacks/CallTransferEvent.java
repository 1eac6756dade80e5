/*
 * Event holding one call reference, assigned once in the constructor and never changed.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;
import com.melbevex.sdk.call.CallStatistics;

public final class CallTransferEvent extends CallbackEvent {
  public final Call call;

  public CallTransferEvent(Call call, CallStatistics stats) {
    this.call = call;
  }
}
