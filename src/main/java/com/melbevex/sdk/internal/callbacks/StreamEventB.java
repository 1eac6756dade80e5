/*
 * Holds an endpoint and its active stream info, both assigned once from the constructor and
 * exposed as public final fields.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.ActiveStreamInfo;
import com.melbevex.sdk.call.Endpoint;

public final class StreamEventB extends CallbackEvent {
  public final Endpoint endpoint;
  public final ActiveStreamInfo stream;

  public StreamEventB(Endpoint endpoint, ActiveStreamInfo streamInfo) {
    this.endpoint = endpoint;
    this.stream = streamInfo;
  }
}
