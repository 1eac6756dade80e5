/*
 * Sends every Timber log line to Crashlytics as a breadcrumb prefixed with a one-letter level.
 * Error-level calls that carry a throwable also record the exception, after attaching the first
 * ten ScreenStack.history entries as a custom key.
 */
package com.dorvorio.onphone.utils.log

import android.util.Log
import com.dorvorio.onphone.helper.ScreenStack
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.Firebase
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {
    private val crashlytics = Firebase.crashlytics
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Example: WARN, tag "Net", message "timeout" gives "W/Net: timeout"; a priority missing
        // from levelNames prints as "null".
        val logMessage = "${levelNames[priority]}/$tag: $message"
        crashlytics.apply {
            log(logMessage)
            if (t != null && priority == Log.ERROR) {
                // Set before recordException so the stored report carries the navigation key.
                setCustomKey("Navigation stack", ScreenStack.history.take(10).joinToString(" -> "))
                recordException(t)
            }
        }
    }

    companion object {
        private val levelNames = hashMapOf(
            Log.VERBOSE to "V",
            Log.DEBUG to "D",
            Log.INFO to "I",
            Log.WARN to "W",
            Log.ERROR to "E",
            Log.ASSERT to "A",
        )
    }
}
