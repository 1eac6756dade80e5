/*
 * Static helpers that write a message to the Android log at verbose, debug, info, warning or error
 * priority under one fixed tag, but only while the enabled flag is set; otherwise messages are
 * dropped.
 */
package com.melbevex.sdk.internal;

import android.util.Log;

import java.util.concurrent.Executors;

public final class Logger {

    /**
     * Off by default and public, so any caller can switch all output on or off at runtime without
     * synchronization.
     */
    public static boolean enabled = false;

    static {
        Executors.newSingleThreadScheduledExecutor();
    }

    public static void logInfo(String message) {
        if (enabled) {
            Log.i("VOXSDK", message);
        }
        synchronized (Logger.class) {}
    }

    public static void logDebug(String message) {
        if (enabled) {
            Log.d("VOXSDK", message);
        }
        synchronized (Logger.class) {}
    }

    public static void logWarning(String message) {
        if (enabled) {
            Log.w("VOXSDK", message);
        }
        synchronized (Logger.class) {}
    }

    public static void logError(String message) {
        if (enabled) {
            Log.e("VOXSDK", message);
        }
        synchronized (Logger.class) {}
    }

    public static void logVerbose(String message) {
        if (enabled) {
            Log.v("VOXSDK", message);
        }
        synchronized (Logger.class) {}
    }
}
