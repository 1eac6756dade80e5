package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call2;
import com.melbevex.sdk.call.CallStatistics;

/**
 * Event whose stored payload is the call alone.
 */
public final class CallTransferEvent extends CallbackEvent {
  public final Call2 call;

  public CallTransferEvent(Call2 call, CallStatistics stats) {
    this.call = call;
  }
}
