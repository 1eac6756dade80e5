/*
 * Carries a numeric code that LoginEventQueue maps through toLoginError.
 */
package com.melbevex.sdk.internal.callbacks;

public final class CodeEvent extends CallbackEvent {
  public final int code;

  public CodeEvent(int code) {
    this.code = code;
  }
}
