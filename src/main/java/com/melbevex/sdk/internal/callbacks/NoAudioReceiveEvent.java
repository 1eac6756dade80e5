/*
 * Quality event naming the severity level, the affected stream and its endpoint.
 */
package com.melbevex.sdk.internal.callbacks;

import androidx.annotation.NonNull;

import com.melbevex.sdk.call.Endpoint;
import com.melbevex.sdk.call.IdentifiedItem;
import com.melbevex.sdk.call.QualityIssueLevel;

public final class NoAudioReceiveEvent extends CallbackEvent {
  public final QualityIssueLevel level;
  public final IdentifiedItem stream;
  public final Endpoint endpoint;

  public NoAudioReceiveEvent(QualityIssueLevel level, IdentifiedItem stream, Endpoint endpoint) {
    this.level = level;
    this.stream = stream;
    this.endpoint = endpoint;
  }

  @NonNull
  @Override
  public String toString() {
    // Calls getId on both stream and endpoint, so both must be non-null when the event is logged
    // or printed.
    return "NoAudioReceive level: " + level
        + " on stream " + stream.getId()
        + " of endpoint " + endpoint.getId();
  }
}
