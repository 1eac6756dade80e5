package com.melbevex.sdk.internal.messaging;

import com.melbevex.sdk.messaging.MessengerAction;

/**
 * A failed messenger action with the server's error code; 10003 when the connection went away.
 */
public final class MessengerErrorResult {
    public final MessengerAction action;
    public final int code;

    public MessengerErrorResult(MessengerAction action, int code) {
        this.action = action;
        this.code = code;
    }
}
