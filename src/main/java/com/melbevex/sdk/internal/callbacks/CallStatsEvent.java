/*
 * Pairs a call with a statistics map; unlike the header-carrying events, a null map is stored as
 * null.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call;

import java.util.Map;

public final class CallStatsEvent extends CallbackEvent {
  public final Call call;
  public final Map<String, String> stats;

  public CallStatsEvent(Call call, Map<String, String> stats) {
    this.call = call;
    this.stats = stats;
  }
}
