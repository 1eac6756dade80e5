package com.melbevex.sdk.internal.utils;

import com.melbevex.sdk.internal.Logger;

/**
 * Logs the signaling traffic at debug level.
 */
public final class DebugLogger {
    public static void log(String message) {
        Logger.logDebug(message);
    }
}
