/*
 * Decides whether notification delegation should be on, from an optional manifest meta-data
 * boolean that defaults to true, and on API 29 or later passes that choice to v together with a
 * fresh TaskCompletionSource and runs it in the same thread. All of this is skipped once the
 * shared preferences from y.a hold "proxy_notification_initialized" as true; a missing key counts
 * as false.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import androidx.annotation.WorkerThread;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class w {
    @WorkerThread
    public static void a(Context context) {
        // Delegation stays enabled unless the manifest meta-data turns it off.
        boolean delegationEnabled = true;
        if (!y.a(context).getBoolean("proxy_notification_initialized", false)) {
            // If the package lookup throws NameNotFoundException, the error is ignored and
            // delegationEnabled stays true.
            try {
                Context applicationContext = context.getApplicationContext();
                PackageManager packageManager = applicationContext.getPackageManager();
                if (packageManager != null) {
                    // Flag 128 is PackageManager.GET_META_DATA; without it
                    // applicationInfo.metaData would not be filled in.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext.getPackageName(), 128);
                    if (applicationInfo != null) {
                        BaseBundle metaData = applicationInfo.metaData;
                        if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                            delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // API 29 is Android 10; older versions never reach v.
            if (Build.VERSION.SDK_INT >= 29) {
                TaskCompletionSource completionSource = new TaskCompletionSource<>();
                new v(context, delegationEnabled, completionSource).run();
                return;
            }
            com.google.android.gms.tasks.l.e(null);
        }
    }
}
