/*
 * Reads the OAuth entry from the map held in the first param, whereas LoginSuccessful reads it
 * from the second.
 */
package com.melbevex.sdk.internal.proto;

import java.util.Map;

public final class RefreshOauthTokenSuccessful extends LoginMessage {
    @SuppressWarnings("unchecked")
    public final Map<String, Object> getOAuth() {
        Map<String, Object> tmp = (Map<String, Object>) params.get(0);
        return (Map<String, Object>) tmp.get("OAuth");
    }
}
