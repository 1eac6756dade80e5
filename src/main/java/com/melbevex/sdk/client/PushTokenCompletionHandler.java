package com.melbevex.sdk.client;

/**
 * Result of a push token registration.
 */
public interface PushTokenCompletionHandler {
    void onSuccess();

    void onFailure();
}
