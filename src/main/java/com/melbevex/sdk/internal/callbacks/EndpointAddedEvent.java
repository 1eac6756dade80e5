package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call2;
import com.melbevex.sdk.call.Endpoint2;

/**
 * Event pairing a call with the endpoint added to it.
 */
public final class EndpointAddedEvent extends CallbackEvent {
  public final Call2 call;
  public final Endpoint2 endpoint;

  public EndpointAddedEvent(Call2 call, Endpoint2 endpoint) {
    this.call = call;
    this.endpoint = endpoint;
  }
}
