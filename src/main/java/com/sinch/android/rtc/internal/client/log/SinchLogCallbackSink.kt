/*
 * Forwards log calls to a set of SinchLogCallback listeners, dropping any call whose level is
 * below minLogLevel. Each of the four level methods passes a fixed number from 0 to 3 to
 * notifyWithLevel. That method filters the call, maps the number to an android.util.Log priority,
 * and calls both onLogMessage overloads on every listener.
 */
package com.sinch.android.rtc.internal.client.log

import android.util.Log
import com.sinch.android.rtc.SinchLogCallback

internal class SinchLogCallbackSink(
    private val listeners: Set<SinchLogCallback>,
    override val tag: String,
    minLevel: Int = 1
) : LogSink {

    override var minLogLevel: Int = minLevel

    /**
     * @param level is one of these values:
     * 0 (trace)
     * 1 (info)
     * 2 (warn)
     * 3 (error)
     * @param area log area
     * @param message log message
     * @param throwable log exception
     */
    private fun notifyWithLevel(
        level: Int,
        area: String,
        message: String,
        throwable: Throwable?
    ) {
        // With the default minimum of 1, trace calls (level 0) return here and the other three
        // levels pass; a minimum of 4 or more silences every level.
        if (minLogLevel > level) return
        val logLevel = toAndroidLogLevel(level)
        listeners.forEach {
            it.onLogMessage(logLevel, area, message, throwable)
            // Each listener gets the message twice, once with the throwable and once through the
            // overload that has no throwable.
            it.onLogMessage(logLevel, area, message)
        }
    }

    /**
     * Numbers outside 0 to 3 map to Log.INFO.
     */
    private fun toAndroidLogLevel(level: Int): Int {
        return when (level) {
            0 -> Log.VERBOSE
            1 -> Log.INFO
            2 -> Log.WARN
            3 -> Log.ERROR
            else -> Log.INFO
        }
    }

    override fun error(area: String, message: String, throwable: Throwable?) {
        notifyWithLevel(3, area, message, throwable)
    }

    override fun info(area: String, message: String, throwable: Throwable?) {
        notifyWithLevel(1, area, message, throwable)
    }

    override fun trace(area: String, message: String, throwable: Throwable?) {
        notifyWithLevel(0, area, message, throwable)
    }

    override fun warn(area: String, message: String, throwable: Throwable?) {
        notifyWithLevel(2, area, message, throwable)
    }
}
