/*
 * Pairs an endpoint with active stream information; both fields are final and hold the constructor
 * arguments unchanged.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Endpoint;
import com.melbevex.sdk.call.ActiveStreamInfo;

public final class StreamEventA extends CallbackEvent {
  public final Endpoint endpoint;
  public final ActiveStreamInfo stream;

  public StreamEventA(Endpoint endpoint, ActiveStreamInfo streamInfo) {
    this.endpoint = endpoint;
    this.stream = streamInfo;
  }
}
