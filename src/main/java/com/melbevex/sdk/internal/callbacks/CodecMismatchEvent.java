/*
 * Quality event with a severity level and a codec name.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.QualityIssueLevel;

public final class CodecMismatchEvent extends CallbackEvent {
  public final QualityIssueLevel level;
  public final String codec;

  public CodecMismatchEvent(QualityIssueLevel level, String codec) {
    this.level = level;
    this.codec = codec;
  }

  @Override
  public String toString() {
    // CallEventDispatcher logs this text as its warning, and a null codec appears as "null".
    return "CodecMismatch: level: " + level + ", send codec: " + codec;
  }
}
