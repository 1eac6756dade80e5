package com.melbevex.sdk.internal.messaging;

import com.melbevex.sdk.messaging.MessengerAction;

/**
 * A user event returned for a messenger action.
 */
public final class MessengerNoticeEvent {
    public final MessengerAction action;

    public MessengerNoticeEvent(MessengerAction action) {
        this.action = action;
    }
}
