package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Endpoint;

/**
 * Endpoint video event carrying the endpoint it concerns.
 */
public final class StreamRemovedEvent extends CallbackEvent {
  public final Endpoint endpoint;

  public StreamRemovedEvent(Endpoint endpoint) {
    this.endpoint = endpoint;
  }
}
