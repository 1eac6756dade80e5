/*
 * Event that ListenerEventQueue delivers as onCallRinging, passing the stored call and header map.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;

import java.util.HashMap;
import java.util.Map;

public final class CallStartingEvent extends CallbackEvent {
  public final Call call;
  public final Map<String, String> headers;

  public CallStartingEvent(Call call, String video, String customData, Map<String, String> headers) {
    this.call = call;
    // A null header map is replaced with a new empty HashMap, so listeners never receive null.
    this.headers = headers == null
        ? new HashMap<String, String>()
        : headers;
  }
}
