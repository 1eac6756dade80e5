/*
 * Event with a call, a header map and a flag; ListenerEventQueue turns it into onCallDisconnected
 * with the call and the flag.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;

import java.util.HashMap;
import java.util.Map;

public final class CallHeadersEvent extends CallbackEvent {
  public final Call call;
  public final Map<String, String> headers;
  public final boolean flag;

  public CallHeadersEvent(Call call, Map<String, String> headers, boolean flag) {
    this.call = call;
    // Null headers are replaced by a new empty map.
    this.headers = headers == null
        ? new HashMap<String, String>()
        : headers;
    this.flag = flag;
  }
}
