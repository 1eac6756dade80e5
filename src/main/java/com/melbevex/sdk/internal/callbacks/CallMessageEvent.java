/*
 * Event that ListenerEventQueue delivers as onCallConnected with the call and its headers.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;

import java.util.HashMap;
import java.util.Map;

public final class CallMessageEvent extends CallbackEvent {
  public final Call call;
  public final Map<String, String> headers;

  public CallMessageEvent(Call call, Map<String, String> headers) {
    this.call = call;
    // Headers default to a new empty map when null.
    this.headers = headers == null
        ? new HashMap<String, String>()
        : headers;
  }
}
