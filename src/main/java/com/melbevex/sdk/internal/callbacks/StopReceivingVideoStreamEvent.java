package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Endpoint2;

/**
 * Endpoint video event carrying the endpoint it concerns.
 */
public final class StopReceivingVideoStreamEvent extends CallbackEvent {
  public final Endpoint2 endpoint;

  public StopReceivingVideoStreamEvent(Endpoint2 endpoint) {
    this.endpoint = endpoint;
  }
}
