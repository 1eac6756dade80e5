/*
 * Runs one of four jobs chosen by an integer code, casting the untyped target to the type that job
 * needs, so a mismatched code and target throw ClassCastException. Codes 0, 1 and 2 match exactly;
 * any other value, negatives included, takes the last branch.
 */
package com.bugsnag.android.ndk

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.util.Log

import com.google.android.gms.common.api.internal.h1
import com.google.android.gms.common.api.internal.r0
import com.google.android.gms.common.f
import com.google.android.gms.measurement.internal.l9
import com.google.android.gms.measurement.internal.y8

/** Runs one of several tasks on [target], selected by [type]. */
class DispatchRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> (target as () -> Unit)()
            1 -> {
                val request = target as r0
                // Throws NullPointerException when d is null, before the flag or notification is
                // touched.
                request.d!!
                val context: Context = request.c
                // Cancel the availability error notification only once
                if (!f.a.getAndSet(true)) {
                    try {
                        val notificationManager = context.getSystemService("notification") as NotificationManager?
                        notificationManager?.cancel(10436)
                    } catch (e: SecurityException) {
                        // A SecurityException is logged and swallowed; the flag stays set, so
                        // later runs do not retry.
                        Log.d(
                            "GooglePlayServicesUtil",
                            "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.",
                            e
                        )
                    }
                }
            }
            2 -> (target as h1).f()
            else -> {
                val connection = target as l9
                val client: y8 =
                    connection.c
                // Built only for the log message below, pairing the package name from zza() with a
                // fixed service class.
                val name = ComponentName(connection.c.zza(), "com.google.android.gms.measurement.AppMeasurementService")
                client.j()
                // Clearing d_3 first means a repeat dispatch finds it null and logs nothing.
                if (client.d_3 != null) {
                    client.d_3 = null
                    client.zzj().Z.b(
                        "Disconnected from device MeasurementService",
                        name
                    )
                    client.j()
                    client.y()
                }
            }
        }
    }
}
