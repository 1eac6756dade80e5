package com.google.mlkit.vision.barcode.internal

import android.app.Application
import android.content.Context
import com.dorvorio.onphone.data.repository.PermissionStatus
import com.dorvorio.onphone.data.repository.Status
import com.google.firebase.messaging.FirebaseMessaging
import org.json.JSONObject
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import java.util.Calendar
import java.util.Date

/**
 * The app's small shared helpers (the minifier merged them into one class and parked it in this
 * package; it is not ML Kit code).
 */
object f {

    /** The Application from a Koin definition's scope. */
    @JvmStatic
    fun d(scope: Scope): Application = scope.androidApplication()

    /** The Android context from a Koin definition's scope. */
    @JvmStatic
    fun e(scope: Scope): Context = scope.androidContext()

    /** The Koin qualifier for [name]. */
    @JvmStatic
    fun z0(name: String): StringQualifier = named(name)

    @JvmStatic
    fun S(): FirebaseMessaging = FirebaseMessaging.getInstance()

    @JvmStatic
    fun l0(status: PermissionStatus): Boolean = status.status == Status.GRANTED

    /** Whether both dates fall on the same calendar day (device time zone); false when either is null. */
    @JvmStatic
    fun D(first: Date?, second: Date?): Boolean {
        if (first == null || second == null) return false
        val a = Calendar.getInstance().apply { time = first }
        val b = Calendar.getInstance().apply { time = second }
        return a.get(Calendar.ERA) == b.get(Calendar.ERA) &&
            a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * The time left from [now] until [end] in its largest whole unit, e.g. "3 days", "5 hours" or
     * "12 mins" with the unit words given; a past [end] reads as zero minutes.
     */
    @JvmStatic
    fun i(end: Date, now: Date, days: String, hours: String, mins: String): String {
        val left = (end.time - now.time).coerceAtLeast(0L)
        val d = java.util.concurrent.TimeUnit.MILLISECONDS.toDays(left)
        val h = java.util.concurrent.TimeUnit.MILLISECONDS.toHours(left)
        return when {
            d > 0 -> "$d $days"
            h > 0 -> "$h $hours"
            else -> "${java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(left)} $mins"
        }
    }

    /** Analytics parameters as the JSON object the analytics client takes. */
    @JvmStatic
    fun U0(params: Map<String, Any?>): JSONObject {
        val json = JSONObject()
        for ((key, value) in params) {
            json.put(key, value ?: JSONObject.NULL)
        }
        return json
    }
}
