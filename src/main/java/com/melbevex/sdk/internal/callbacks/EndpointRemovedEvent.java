package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Endpoint2;

/**
 * Event whose only payload is the endpoint that was removed.
 */
public final class EndpointRemovedEvent extends CallbackEvent {
  public final Endpoint2 endpoint;

  public EndpointRemovedEvent(Endpoint2 endpointInfo) {
    this.endpoint = endpointInfo;
  }
}
