/*
 * Quality event carrying only a severity level, which toString prints after a fixed prefix.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.QualityIssueLevel;

public final class IceDisconnectedEvent extends CallbackEvent {
  public final QualityIssueLevel level;

  public IceDisconnectedEvent(QualityIssueLevel level) {
    this.level = level;
  }

  @Override
  public String toString() {
    return "IceDisconnected: level: " + level;
  }
}
