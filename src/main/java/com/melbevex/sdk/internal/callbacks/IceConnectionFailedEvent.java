package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;

/**
 * Event for a call whose ICE connection failed.
 */
public final class IceConnectionFailedEvent extends CallbackEvent {
  public final Call call;

  public IceConnectionFailedEvent(Call call) {
    this.call = call;
  }

  @Override
  public String toString() {
    return "IceConnectionFailed";
  }
}
