/*
 * Wraps a messenger action with a public list of arbitrary items, which stays null until assigned.
 */
package com.melbevex.sdk.internal.messaging;

import com.melbevex.sdk.messaging.MessengerAction;

import java.util.List;

public final class ObjectListMessengerAction extends BaseMessengerAction {
    public List<Object> items;

    public ObjectListMessengerAction(MessengerAction action) {
        super(action);
    }
}
