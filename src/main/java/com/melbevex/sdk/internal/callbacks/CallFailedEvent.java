/*
 * Failure event carrying a call, a numeric code and a reason; ListenerEventQueue passes these
 * three to onFailed.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;

import java.util.HashMap;
import java.util.Map;

public final class CallFailedEvent extends CallbackEvent {
  public final Call call;
  public final int code;
  public final String reason;
  public final Map<String, String> headers;

  public CallFailedEvent(Call call, int code, String reason, Map<String, String> headers) {
    this.call = call;
    this.code = code;
    this.reason = reason;
    // A null map becomes a new empty HashMap, so headers is never null.
    this.headers = headers == null
        ? new HashMap<String, String>()
        : headers;
  }
}
