/*
 * Immutable event carrying a single string in its public field.
 */
package com.melbevex.sdk.internal.callbacks;

public final class TextMessageEvent extends CallbackEvent {
  public final String text;

  public TextMessageEvent(String text) {
    this.text = text;
  }
}
