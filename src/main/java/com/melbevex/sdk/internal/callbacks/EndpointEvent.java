package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Endpoint2;

/**
 * Event whose only payload is a single endpoint.
 */
public final class EndpointEvent extends CallbackEvent {
  public final Endpoint2 endpoint;

  public EndpointEvent(Endpoint2 endpoint) {
    this.endpoint = endpoint;
  }
}
