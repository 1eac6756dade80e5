package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Endpoint2;

/**
 * Event whose only payload is the endpoint that was updated.
 */
public final class EndpointUpdatedEvent extends CallbackEvent {
  public final Endpoint2 endpoint;

  public EndpointUpdatedEvent(Endpoint2 endpoint) {
    this.endpoint = endpoint;
  }
}
