/*
 * Builds pushFeedback, whose single param is the data map as given.
 */
package com.melbevex.sdk.internal.proto;

import java.util.Map;

public final class PushFeedback extends PushMessage {
    public PushFeedback(Map<String, String> data) {
        this.name = "pushFeedback";
        this.params.add(data);
    }
}
