package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call2;
import com.melbevex.sdk.call.StreamDescriptor;

/**
 * Event pairing a call with a single stream descriptor, both stored as given.
 */
public final class CallEventWithEndpoint extends CallbackEvent {
  public final Call2 call;
  public final StreamDescriptor endpoint;

  public CallEventWithEndpoint(Call2 call, StreamDescriptor endpoint) {
    this.call = call;
    this.endpoint = endpoint;
  }
}
