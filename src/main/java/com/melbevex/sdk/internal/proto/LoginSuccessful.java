/*
 * Reads values from a loginSuccessful reply, whose second param is read as a map.
 */
package com.melbevex.sdk.internal.proto;

import java.util.ArrayList;
import java.util.Map;

public final class LoginSuccessful extends LoginMessage {

    @SuppressWarnings("unchecked")
    public final Map<String, Object> getOAuth() {
        // With fewer than two params there is no data map, so the result is null.
        if (params.size() <= 1)
            return null;

        // A null data map makes get throw NullPointerException, which is caught and turned into
        // null; a missing OAuth key also gives null.
        try {
            return (Map<String, Object>) ((Map<String, Object>) params.get(1)).get("OAuth");
        } catch (NullPointerException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public final ArrayList<Object> getIceServers() {
        if (params.size() <= 1)
            return null;

        // Walks params[1], then iceConfig, then iceServers, and returns null at the first missing
        // level instead of throwing.
        Map<String, Object> tmp = (Map<String, Object>) params.get(1);
        if (tmp == null)
            return null;
        tmp = (Map<String, Object>) tmp.get("iceConfig");
        if (tmp == null)
            return null;

        return (ArrayList) tmp.get("iceServers");
    }

}
