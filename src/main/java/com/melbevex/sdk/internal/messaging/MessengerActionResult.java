package com.melbevex.sdk.internal.messaging;

import com.melbevex.sdk.messaging.MessengerAction;

/**
 * A conversation event returned for a messenger action.
 */
public final class MessengerActionResult {
    public final MessengerAction action;

    public MessengerActionResult(MessengerAction action) {
        this.action = action;
    }
}
