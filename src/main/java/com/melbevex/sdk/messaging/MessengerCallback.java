package com.melbevex.sdk.messaging;

import com.melbevex.sdk.internal.messaging.MessengerErrorResult;

/**
 * Completion of one messenger request.
 */
public interface MessengerCallback<T> {
    void onSuccess(T result);

    void onError(MessengerErrorResult error);
}
