/*
 * Quality event with just a severity level, printed after the NoAudioSignal prefix.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.QualityIssueLevel;

public final class NoAudioSignalEvent extends CallbackEvent {
  public final QualityIssueLevel level;

  public NoAudioSignalEvent(QualityIssueLevel level) {
    this.level = level;
  }

  @Override
  public String toString() {
    return "NoAudioSignal: level: " + level;
  }
}
