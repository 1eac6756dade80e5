/*
 * Quality event recording the severity along with the target and actual video frame sizes.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.QualityIssueLevel;

public final class LocalVideoDegradationEvent extends CallbackEvent {
  public final QualityIssueLevel level;
  public final int targetWidth;
  public final int targetHeight;
  public final int actualWidth;
  public final int actualHeight;

  /**
   * Arguments come in target-then-actual order, width before height.
   */
  public LocalVideoDegradationEvent(QualityIssueLevel level,
                             int targetWidth,
                             int targetHeight,
                             int actualWidth,
                             int actualHeight) {
    this.level = level;
    this.targetWidth = targetWidth;
    this.targetHeight = targetHeight;
    this.actualWidth = actualWidth;
    this.actualHeight = actualHeight;
  }

  @Override
  public String toString() {
    // Actual size comes first: target 1280x720 with actual 640x360 prints "actual: 640x360,
    // target: 1280x720" after the level.
    return "Local video degradation: level: " + level
        + ", actual: " + actualWidth + "x"
        + actualHeight + ", target: "
        + targetWidth + "x"
        + targetHeight;
  }
}
