/*
 * Pairs a call with the added endpoint; ListenerEventQueue passes both to onEndpointAdded.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;
import com.melbevex.sdk.call.Endpoint;

public final class EndpointAddedEvent extends CallbackEvent {
  public final Call call;
  public final Endpoint endpoint;

  public EndpointAddedEvent(Call call, Endpoint endpoint) {
    this.call = call;
    this.endpoint = endpoint;
  }
}
