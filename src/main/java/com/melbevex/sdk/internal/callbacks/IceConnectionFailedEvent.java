package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call2;

/**
 * Event for a call whose ICE connection failed.
 */
public final class IceConnectionFailedEvent extends CallbackEvent {
  public final Call2 call;

  public IceConnectionFailedEvent(Call2 call) {
    this.call = call;
  }

  @Override
  public String toString() {
    return "IceConnectionFailed";
  }
}
