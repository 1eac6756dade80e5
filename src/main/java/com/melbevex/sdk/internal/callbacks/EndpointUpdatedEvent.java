/*
 * Carries one endpoint, set at construction and read directly through the public field.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Endpoint;

public final class EndpointUpdatedEvent extends CallbackEvent {
  public final Endpoint endpoint;

  public EndpointUpdatedEvent(Endpoint endpoint) {
    this.endpoint = endpoint;
  }
}
