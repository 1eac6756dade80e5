/*
 * Quality event holding a severity level and a loss value as a double.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.QualityIssueLevel;

public final class PacketLossEvent extends CallbackEvent {
  public final QualityIssueLevel level;
  public final double loss;

  public PacketLossEvent(QualityIssueLevel level, double loss) {
    this.level = level;
    this.loss = loss;
  }

  @Override
  public String toString() {
    // A loss of 0.05 prints as "loss: 0.05".
    return "PacketLoss: level: " + level + ", loss: " + loss;
  }
}
