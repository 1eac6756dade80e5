/*
 * Login result holding a name and auth parameters; LoginEventQueue passes both to
 * onLoginSuccessful.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.client.AuthParams;

public final class ClientLoginEvent extends CallbackEvent {
  public final String name;

  public final AuthParams data;

  public ClientLoginEvent(String name, AuthParams data) {
    this.name = name;
    this.data = data;
  }
}
