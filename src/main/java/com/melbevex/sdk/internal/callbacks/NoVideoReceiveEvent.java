/*
 * Quality event with a severity level, the affected stream info and its endpoint.
 */
package com.melbevex.sdk.internal.callbacks;

import androidx.annotation.NonNull;

import com.melbevex.sdk.call.ActiveStreamInfo;
import com.melbevex.sdk.call.Endpoint;
import com.melbevex.sdk.call.QualityIssueLevel;

public final class NoVideoReceiveEvent extends CallbackEvent {
  public final QualityIssueLevel level;
  public final ActiveStreamInfo stream;
  public final Endpoint endpoint;

  public NoVideoReceiveEvent(QualityIssueLevel level, ActiveStreamInfo stream, Endpoint endpoint) {
    this.level = level;
    this.stream = stream;
    this.endpoint = endpoint;
  }

  @NonNull
  @Override
  public String toString() {
    // Reads getStreamId and getId, so stream and endpoint must be non-null whenever toString runs.
    return "NoVideoReceive level: " + level
        + " on stream " + stream.getStreamId()
        + " of endpoint " + endpoint.getId();
  }
}
