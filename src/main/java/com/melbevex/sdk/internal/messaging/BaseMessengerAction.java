package com.melbevex.sdk.internal.messaging;

import com.melbevex.sdk.messaging.MessengerAction;

/**
 * Base of the messenger actions: the action they stand for.
 */
public class BaseMessengerAction {
    public final MessengerAction action;

    public BaseMessengerAction(MessengerAction action) {
        this.action = action;
    }
}
