/*
 * Carries one call; ListenerEventQueue delivers it as onCallAudioStarted.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;

public final class CallOnlyEvent extends CallbackEvent {
  public final Call call;

  public CallOnlyEvent(Call call) {
    this.call = call;
  }
}
