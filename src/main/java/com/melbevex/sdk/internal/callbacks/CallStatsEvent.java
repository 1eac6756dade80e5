package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.Call2;

import java.util.Map;

/**
 * Event carrying a call and its statistics as string key-value pairs.
 */
public final class CallStatsEvent extends CallbackEvent {
  public final Call2 call;
  public final Map<String, String> stats;

  public CallStatsEvent(Call2 call, Map<String, String> stats) {
    this.call = call;
    this.stats = stats;
  }
}
