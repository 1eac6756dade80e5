package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.ActiveStreamInfo;
import com.melbevex.sdk.call.Endpoint2;

/**
 * Event holding an endpoint and one of its active streams.
 */
public final class StreamEventC extends CallbackEvent {
  public final Endpoint2 endpoint;
  public final ActiveStreamInfo stream;

  public StreamEventC(Endpoint2 endpoint, ActiveStreamInfo streamInfo) {
    this.endpoint = endpoint;
    this.stream = streamInfo;
  }
}
