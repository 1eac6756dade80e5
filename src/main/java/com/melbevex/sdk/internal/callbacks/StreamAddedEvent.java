/*
 * Immutable event carrying one endpoint reference, set in the constructor.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Endpoint;

public final class StreamAddedEvent extends CallbackEvent {
  public final Endpoint endpoint;

  public StreamAddedEvent(Endpoint endpoint) {
    this.endpoint = endpoint;
  }
}
