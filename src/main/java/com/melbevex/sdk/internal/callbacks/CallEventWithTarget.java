/*
 * A call and a stream descriptor, stored as given and never changed after construction.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;
import com.melbevex.sdk.call.StreamDescriptor;

public final class CallEventWithTarget extends CallbackEvent {
  public final Call call;
  public final StreamDescriptor endpoint;

  public CallEventWithTarget(Call call, StreamDescriptor endpoint) {
    this.call = call;
    this.endpoint = endpoint;
  }
}
