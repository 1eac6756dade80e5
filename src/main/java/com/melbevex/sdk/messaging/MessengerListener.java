package com.melbevex.sdk.messaging;

import com.melbevex.sdk.internal.messaging.MessengerErrorResult;

/**
 * Listener of messenger events that no request's callback takes.
 */
public interface MessengerListener {
    void onRemoveConversation();

    void onError(MessengerErrorResult error);
}
