package com.dorvorio.onphone.testing

import java.util.Collections

/**
 * For tests that start App itself: Crashlytics (started by App) ends the JVM on any uncaught
 * exception when no default handler is set. Robolectric binds no service, so Firebase Sessions'
 * messenger to its lifecycle service has no target and its background send always throws; that
 * one is let pass. Any other uncaught exception is kept and fails the test that asks next in
 * [assertNoneUncaught].
 */
object AppThreads {
    private val uncaught: MutableList<Throwable> = Collections.synchronizedList(mutableListOf())

    fun install() {
        uncaught.clear()
        Thread.setDefaultUncaughtExceptionHandler { _, e ->
            if (e.stackTrace.none { it.className.startsWith("com.google.firebase.sessions.") }) uncaught += e
        }
    }

    fun assertNoneUncaught() {
        val seen = synchronized(uncaught) { uncaught.toList().also { uncaught.clear() } }
        if (seen.isNotEmpty()) throw AssertionError("uncaught in a background thread: ${seen.first()} at ${seen.first().stackTrace.take(3)}", seen.first())
    }
}
