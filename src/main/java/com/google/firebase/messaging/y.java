/*
 * Returns the "com.google.firebase.messaging" preferences file in mode 0 (MODE_PRIVATE), opened
 * from the application context when one exists so every caller reaches the same file.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

public final class y {
    public static SharedPreferences a(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        return context.getSharedPreferences("com.google.firebase.messaging", 0);
    }
}
