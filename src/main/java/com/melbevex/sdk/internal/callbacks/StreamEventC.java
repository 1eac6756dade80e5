/*
 * Couples an endpoint with active stream information, stored exactly as passed and never
 * reassigned after construction.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.ActiveStreamInfo;
import com.melbevex.sdk.call.Endpoint;

public final class StreamEventC extends CallbackEvent {
  public final Endpoint endpoint;
  public final ActiveStreamInfo stream;

  public StreamEventC(Endpoint endpoint, ActiveStreamInfo streamInfo) {
    this.endpoint = endpoint;
    this.stream = streamInfo;
  }
}
