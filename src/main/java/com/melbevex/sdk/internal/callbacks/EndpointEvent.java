/*
 * Immutable event holding a single endpoint reference, with no call attached.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Endpoint;

public final class EndpointEvent extends CallbackEvent {
  public final Endpoint endpoint;

  public EndpointEvent(Endpoint endpoint) {
    this.endpoint = endpoint;
  }
}
