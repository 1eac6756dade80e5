/*
 * Wraps a messenger action together with a list of long ids; the constructor stores the given list
 * itself, not a copy.
 */
package com.melbevex.sdk.internal.messaging;

import com.melbevex.sdk.messaging.MessengerAction;

import java.util.ArrayList;
import java.util.List;

public final class LongListMessengerAction extends BaseMessengerAction {
    public List<Long> ids;

    public LongListMessengerAction(MessengerAction action, long topicId, ArrayList<Long> ids) {
        super(action);
        this.ids = ids;
    }
}
