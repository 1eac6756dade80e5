/*
 * Wraps a messenger action with no further data, passing it straight to the base class.
 */
package com.melbevex.sdk.internal.messaging;

import com.melbevex.sdk.messaging.MessengerAction;

public final class SimpleMessengerAction extends BaseMessengerAction {
    public SimpleMessengerAction(MessengerAction action) {
        super(action);
    }
}
