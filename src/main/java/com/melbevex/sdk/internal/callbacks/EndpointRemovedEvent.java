/*
 * Holds the endpoint passed to its constructor; no call reference is kept.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Endpoint;

public final class EndpointRemovedEvent extends CallbackEvent {
  public final Endpoint endpoint;

  public EndpointRemovedEvent(Endpoint endpointInfo) {
    this.endpoint = endpointInfo;
  }
}
