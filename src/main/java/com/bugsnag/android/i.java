/*
 * Holds a process-wide m instance in a static field and hands it out, failing fast when none has
 * been set.
 */
package com.bugsnag.android;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

/**
 * Maintains a reference to the singleton m instance.
 */
public final class i {

    // Singleton instance of m.
    @SuppressLint("StaticFieldLeak")
    public static m b = null;
    public static final Object a = new Object();

    @NonNull
    public static m a() {
        // Checks b without the lock first, then rechecks while holding lock a; if still null it
        // throws IllegalStateException rather than creating an instance.
        if (b == null) {
            synchronized (a) {
                if (b == null) {
                    String message = "You must call Bugsnag.start before any other Bugsnag methods";
                    throw new IllegalStateException(message);
                }
            }
        }
        return b;
    }
}
