package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Endpoint2;

/**
 * Event whose only payload is an endpoint.
 */
public final class StreamAddedEvent extends CallbackEvent {
  public final Endpoint2 endpoint;

  public StreamAddedEvent(Endpoint2 endpoint) {
    this.endpoint = endpoint;
  }
}
