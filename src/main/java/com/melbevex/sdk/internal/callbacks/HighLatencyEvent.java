/*
 * Quality event with a severity level and a latency value.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.QualityIssueLevel;

public final class HighLatencyEvent extends CallbackEvent {
  public final QualityIssueLevel level;
  public final double latency;

  public HighLatencyEvent(QualityIssueLevel level, double latency) {
    this.level = level;
    this.latency = latency;
  }

  @Override
  public String toString() {
    // A latency of 0.25 prints as "latency: 0.25" through the default double-to-string conversion.
    return "HighMediaLatency: level: " + level + ", latency: " + latency;
  }
}
