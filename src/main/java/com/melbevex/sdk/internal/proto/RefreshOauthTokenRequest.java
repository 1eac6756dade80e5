/*
 * Builds refreshOauthToken with the user first. The second param is an options map, or a plain
 * hash string when the deprecated constructor is used.
 */
package com.melbevex.sdk.internal.proto;

import java.util.Map;

public final class RefreshOauthTokenRequest extends LoginMessage {
    public RefreshOauthTokenRequest(String user, Map<String, String> options) {
        name = "refreshOauthToken";
        params.add(user);
        params.add(options);
    }

    @Deprecated
    public RefreshOauthTokenRequest(String user, String hash) {
        name = "refreshOauthToken";
        params.add(user);
        params.add(hash);
    }
}
