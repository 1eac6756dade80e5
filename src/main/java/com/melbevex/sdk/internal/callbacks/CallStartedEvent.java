/*
 * Carries one call; ListenerEventQueue maps this type to onCallReconnected.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;

public final class CallStartedEvent extends CallbackEvent {
  public final Call call;

  public CallStartedEvent(Call call) {
    this.call = call;
  }
}
