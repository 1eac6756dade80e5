/*
 * Incoming-call event: ClientEventQueue hands its call, headers and flag to onIncomingCall.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;

import java.util.HashMap;
import java.util.Map;

public final class CallMediaEvent extends CallbackEvent {
  public final Call call;
  public final boolean flag;
  public final Map<String, String> headers;

  public CallMediaEvent(Call call, boolean flag, Map<String, String> headers) {
    this.call = call;
    this.flag = flag;
    // Null becomes an empty HashMap, and a non-null map is stored by reference.
    this.headers = (headers == null)
        ? new HashMap<String, String>()
        : headers;
  }
}
