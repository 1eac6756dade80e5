/*
 * Wraps auth parameters that LoginEventQueue passes to onRefreshTokenSuccess.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.client.AuthParams;

public final class ClientEvent extends CallbackEvent {
  public final AuthParams client;

  public ClientEvent(AuthParams client) {
    this.client = client;
  }
}
