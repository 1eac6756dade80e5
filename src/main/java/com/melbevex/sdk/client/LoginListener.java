/*
 * Callbacks for login results, token refresh results and one-time key generation; each failure
 * carries a LoginError.
 */
package com.melbevex.sdk.client;

/**
 * Listener of login results.
 */
public interface LoginListener {
    void onLoginSuccessful(String displayName, AuthParams authParams);

    void onLoginFailed(LoginError reason);

    void onRefreshTokenSuccess(AuthParams authParams);

    void onRefreshTokenFailed(LoginError reason);

    void onOneTimeKeyGenerated(String key);
}
