package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Endpoint;

/**
 * Endpoint video event carrying the endpoint it concerns.
 */
public final class StartReceivingVideoStreamEvent extends CallbackEvent {
  public final Endpoint endpoint;

  public StartReceivingVideoStreamEvent(Endpoint endpoint) {
    this.endpoint = endpoint;
  }
}
