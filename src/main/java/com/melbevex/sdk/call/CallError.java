package com.melbevex.sdk.call;

/**
 * Reason a {@link Call} operation failed, carried by {@link CallException}.
 */
public enum CallError {
    ALREADY_IN_THIS_STATE,
    INCORRECT_OPERATION,
    INTERNAL_ERROR,
    MISSING_PERMISSION,
    TIMEOUT
}
