// Stand-in for the renamed WebRTC build com.melbevex.webrtc (not served on Maven Central): keeps the application context for the engine.
package com.melbevex.webrtc;

import android.content.Context;

public final class ContextUtils {
    private static volatile Context applicationContext;

    private ContextUtils() {
    }

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
