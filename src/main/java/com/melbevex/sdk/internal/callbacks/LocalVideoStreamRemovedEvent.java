package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;
import com.melbevex.sdk.internal.call.LocalVideoStream;

/**
 * Event for a local video stream removed from a call.
 */
public final class LocalVideoStreamRemovedEvent extends CallbackEvent {
  public final Call call;
  public final LocalVideoStream stream;

  public LocalVideoStreamRemovedEvent(Call call, LocalVideoStream stream) {
    this.call = call;
    this.stream = stream;
  }
}
