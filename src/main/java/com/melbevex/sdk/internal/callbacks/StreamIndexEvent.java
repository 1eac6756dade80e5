/*
 * Carries a single integer index, fixed at construction.
 */
package com.melbevex.sdk.internal.callbacks;

public final class StreamIndexEvent extends CallbackEvent {
  public final int index;

  public StreamIndexEvent(int index) {
    this.index = index;
  }
}
