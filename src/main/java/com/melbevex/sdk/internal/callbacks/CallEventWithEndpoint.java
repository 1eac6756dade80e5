/*
 * Immutable event pairing a call with one stream descriptor; both references are stored as passed,
 * with no null check.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;
import com.melbevex.sdk.call.StreamDescriptor;

public final class CallEventWithEndpoint extends CallbackEvent {
  public final Call call;
  public final StreamDescriptor endpoint;

  public CallEventWithEndpoint(Call call, StreamDescriptor endpoint) {
    this.call = call;
    this.endpoint = endpoint;
  }
}
