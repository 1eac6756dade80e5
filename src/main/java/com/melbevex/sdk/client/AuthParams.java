/*
 * Carries the access and refresh tokens and their expiry values, which from builds out of the
 * server's map. toString prints only the two expiry values and leaves the token strings out of any
 * log line.
 */
package com.melbevex.sdk.client;

import java.util.Map;

/**
 * Tokens the server hands out on login, read from its "OAuth" map.
 */
public final class AuthParams {
    public final String accessToken;
    public final long accessExpire;
    public final String refreshToken;
    public final long refreshExpire;

    public AuthParams(String accessToken, long accessExpire, String refreshToken, long refreshExpire) {
        this.accessToken = accessToken;
        this.accessExpire = accessExpire;
        this.refreshToken = refreshToken;
        this.refreshExpire = refreshExpire;
    }

    /**
     * A null map gives null; missing entries stay null or 0.
     */
    public static AuthParams from(Map<String, Object> oauth) {
        if (oauth == null) {
            return null;
        }
        // Expiry values may be any Number subtype, and longValue truncates them, so 3600.9 becomes
        // 3600. An absent or non-numeric entry gives 0.
        Object accessExpire = oauth.get("accessExpire");
        Object refreshExpire = oauth.get("refreshExpire");
        return new AuthParams((String) oauth.get("accessToken"),
                accessExpire instanceof Number ? ((Number) accessExpire).longValue() : 0L,
                (String) oauth.get("refreshToken"),
                refreshExpire instanceof Number ? ((Number) refreshExpire).longValue() : 0L);
    }

    @Override
    public String toString() {
        return "AuthParams: accessExpire: " + accessExpire + ", refreshExpire: " + refreshExpire;
    }
}
