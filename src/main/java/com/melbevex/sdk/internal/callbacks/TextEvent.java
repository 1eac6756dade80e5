/*
 * Holds one string; LoginEventQueue passes it to onOneTimeKeyGenerated.
 */
package com.melbevex.sdk.internal.callbacks;

public final class TextEvent extends CallbackEvent {
  public final String text;

  public TextEvent(String text) {
    this.text = text;
  }
}
