package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.ActiveStreamInfo;
import com.melbevex.sdk.call.Endpoint;
import com.melbevex.sdk.call.VideoStreamReceiveStopReason;

/**
 * Event for a stream whose receiving stopped; holds the endpoint, stream and stop reason.
 */
public final class StreamReceiveStoppedEvent extends CallbackEvent {
  public final Endpoint endpoint;
  public final ActiveStreamInfo stream;
  public final VideoStreamReceiveStopReason reason;

  public StreamReceiveStoppedEvent(Endpoint endpoint, ActiveStreamInfo stream, VideoStreamReceiveStopReason reason) {
    this.endpoint = endpoint;
    this.stream = stream;
    this.reason = reason;
  }
}
