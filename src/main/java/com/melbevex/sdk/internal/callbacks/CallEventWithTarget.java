package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call2;
import com.melbevex.sdk.call.StreamDescriptor;

/**
 * Event carrying a call and one stream descriptor for callback delivery.
 */
public final class CallEventWithTarget extends CallbackEvent {
  public final Call2 call;
  public final StreamDescriptor endpoint;

  public CallEventWithTarget(Call2 call, StreamDescriptor endpoint) {
    this.call = call;
    this.endpoint = endpoint;
  }
}
