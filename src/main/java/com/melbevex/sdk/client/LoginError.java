package com.melbevex.sdk.client;

/**
 * Why a login or a token refresh failed; the server's code is mapped in LoginEventQueue.
 */
public enum LoginError {
    INVALID_PASSWORD,
    MAU_ACCESS_DENIED,
    ACCOUNT_FROZEN,
    INVALID_USERNAME,
    TOKEN_EXPIRED,
    TIMEOUT,
    NETWORK_ISSUES,
    INVALID_STATE,
    INTERNAL_ERROR
}
