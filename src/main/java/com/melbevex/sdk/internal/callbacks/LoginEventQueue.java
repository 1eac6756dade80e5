/*
 * Turns login-related events into LoginListener callbacks. enqueue adds an event and schedules
 * dispatchEvents on the shared executor. dispatchEvents drains the queue and calls
 * onLoginSuccessful, onLoginFailed, onRefreshTokenSuccess or onOneTimeKeyGenerated, chosen by the
 * event type. Failure codes pass through toLoginError first.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.client.LoginError;
import com.melbevex.sdk.client.LoginListener;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.SharedState;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public final class LoginEventQueue {
  /**
   * Converts error codes to {@link LoginError} codes
   *
   * @param code Error code
   * @return LoginError
   */
  public static LoginError toLoginError(int code) {
    // For example, 404 returns INVALID_USERNAME, 701 returns TOKEN_EXPIRED, and an unlisted code
    // such as 500 falls through to INTERNAL_ERROR.
    switch (code) {
      case 401: {
        return LoginError.INVALID_PASSWORD;
      }
      case 402: {
        return LoginError.MAU_ACCESS_DENIED;
      }
      case 403: {
        return LoginError.ACCOUNT_FROZEN;
      }
      case 404: {
        return LoginError.INVALID_USERNAME;
      }
      case 701: {
        return LoginError.TOKEN_EXPIRED;
      }
      case 408: {
        return LoginError.TIMEOUT;
      }
      case 503: {
        return LoginError.NETWORK_ISSUES;
      }
      case 491: {
        return LoginError.INVALID_STATE;
      }
      default:
        return LoginError.INTERNAL_ERROR;
    }
  }

  public final ConcurrentLinkedQueue<CallbackEvent> events = new ConcurrentLinkedQueue<>();
  public final Executor executor = SharedState.sharedExecutor;

  /**
   * Read anew for each polled event, so setting it mid-drain applies from the next event on.
   */
  public LoginListener login;

  public final void enqueue(CallbackEvent event) {
    events.add(event);
    Runnable dispatchTask = this::dispatchEvents;
    executor.execute(dispatchTask);
  }

  /**
   * Drains the whole queue; events polled while no listener is set are dropped, not kept for
   * later.
   */
  public final void dispatchEvents() {
    while (!events.isEmpty()) {
      CallbackEvent event = events.poll();
      LoginListener listener = login;
      if (listener == null) {
        continue;
      }
      // The four checks are independent ifs, but the event classes are separate final types, so at
      // most one matches; other types produce no callback.
      if (event instanceof ClientLoginEvent) {
        Logger.logInfo("Invoke onLoginSuccessful");
        listener.onLoginSuccessful(((ClientLoginEvent) event).name, ((ClientLoginEvent) event).data);
      }
      if (event instanceof CodeEvent) {
        Logger.logInfo("Invoke onLoginFailed " + ((CodeEvent) event).code);
        // A CodeEvent with code 401 reaches the listener as INVALID_PASSWORD, and the raw code is
        // only logged.
        listener.onLoginFailed(toLoginError(((CodeEvent) event).code));
      }
      if (event instanceof ClientEvent) {
        Logger.logInfo("Invoke onRefreshTokenSuccess");
        listener.onRefreshTokenSuccess(((ClientEvent) event).client);
      }
      if (event instanceof TextEvent) {
        Logger.logInfo("Invoke onOneTimeKeyGenerated");
        listener.onOneTimeKeyGenerated(((TextEvent) event).text);
      }
    }
  }
}
