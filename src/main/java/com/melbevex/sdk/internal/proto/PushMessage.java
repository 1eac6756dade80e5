/*
 * Base type for push-token messages, with a getParams hook that the request subclasses override.
 */
package com.melbevex.sdk.internal.proto;

import java.util.Map;

public class PushMessage extends BaseMessage {
    @SuppressWarnings("unchecked")
    public String getParams() {
        // Only the two result types read anything here: their first param is taken as a map and
        // its "params" entry is returned. Every other case gives null.
        if ((this instanceof RegisterPushTokenResult || this instanceof UnregisterPushTokenResult) && params.size() > 0) {
            Map<String, String> res = ((Map<String, String>) params.get(0));
            if (res != null)
                return res.get("params");
        }
        return null;
    }
}
