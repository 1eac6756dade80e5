/*
 * Acts as a single logging hub that takes messages from Sinch code, from WebRTC through Loggable,
 * and from the HTTP client through Logger. Every route ends in trace, info, warn or error, which
 * fan out to the registered sinks while holding the lock on the sinks list. Sinks are keyed by
 * tag, so add replaces a sink that has the same tag and gives the new one the shared minimum
 * level. Setting minLogLevel pushes the new value to every registered sink. WebRTC messages are
 * mapped to numeric levels, and known noisy messages are dropped unless tracing is on.
 */
package com.sinch.android.rtc.internal.client.log

import com.sinch.httpclient.Logger
import org.webrtc.Loggable
import org.webrtc.Logging

internal object SinchLogger : LogSink, Loggable, Logger {

    const val TAG = "SinchLogger"
    const val USER_CONTROLLER_SINK_TAG = "USER_CONTROLLER"
    const val SINCH_CLIENT_SINK_TAG = "SINCH_CLIENT"

    override val tag: String = TAG

    /**
     * Each entry is matched as a substring anywhere in a WebRTC message.
     */
    private val IGNORED_WEBRTC_LOG_MESSAGES = listOf(
        "UDP bind failed with error",
        "TCP bind failed with error",
        "TCP connect failed with error",
        "Tried to get DTMF sender from video sender",
        "Fix test",
        "Failed to create TURN client socket",
        "Binding error response: class=4 number=1 reason=Unauthorized",
        "Failed to send TURN message, error: 101",
        "Failed to send TURN message, error: 22",
        "UDP send of ",
        "Received TURN CreatePermission error response, code=403; pruned connection.",
        "Binding request timed out from 0.0.0.x",
        "Binding request timed out from 127.0.0"
    )

    private fun isIgnoredWebRTCMessage(message: String): Boolean {
        return IGNORED_WEBRTC_LOG_MESSAGES.any { message.contains(it) }
    }

    private val sinks = ArrayList<LogSink>()

    private var defaultMinLogLevel: Int = 1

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
    fun log(level: Int, area: String, message: String, throwable: Throwable?) {
        // An out-of-range level such as 5 is not dropped: it is reported as an error under area
        // "Logging", with the original area and message in the text.
        when (level) {
            0 -> trace(area, message, throwable)
            1 -> info(area, message, throwable)
            2 -> warn(area, message, throwable)
            3 -> error(area, message, throwable)
            else -> error(
                "Logging",
                "Got unexpected log message with level $level area: $area, message: $message",
                throwable,
            )
        }
    }

    private fun asSinchLogLevel(severity: Logging.Severity): Int? {
        return when (severity) {
            // Verbose, info and warning all become trace (0), so these WebRTC messages reach a
            // sink only when its minimum is 0. Any other severity gives null, which makes
            // onLogMessage drop the message.
            Logging.Severity.LS_VERBOSE, Logging.Severity.LS_INFO, Logging.Severity.LS_WARNING -> 0
            Logging.Severity.LS_ERROR -> 3
            else -> null
        }
    }

    private fun getSinksToNotify(): List<LogSink> {
        return ignoringUCSinkIfNeeded(sinks)
    }

    // Drops the user controller sink when a Sinch client sink is also registered
    private fun ignoringUCSinkIfNeeded(sinkList: List<LogSink>): List<LogSink> {
        // Example: with SINCH_CLIENT and USER_CONTROLLER both registered, every sink except
        // USER_CONTROLLER is returned. With USER_CONTROLLER registered alone, it is kept.
        sinks.firstOrNull { it.tag == SINCH_CLIENT_SINK_TAG }?.let {
            sinks.firstOrNull { it.tag == USER_CONTROLLER_SINK_TAG }?.let {
                return sinkList.filter { sink -> sink.tag != USER_CONTROLLER_SINK_TAG }
            }
            return sinkList
        }
        return sinkList
    }

    fun add(sink: LogSink) {
        synchronized(sinks) {
            sinks.find { it.tag == sink.tag }?.let {
                sinks.remove(it)
                // The warning goes to the sinks that remain, before the new sink is added. Because
                // synchronized is reentrant, warn can take the same lock again.
                warn(
                    TAG,
                    "Removed previous sink with tag ${sink.tag}. Only one sink with same tag is allowed",
                    null
                )
            }
            // Any level the caller set on the sink is overwritten here, so the sink matches the
            // level last set on this logger.
            sink.minLogLevel = defaultMinLogLevel
            sinks.add(sink)
        }
    }

    fun clear() {
        synchronized(sinks) {
            sinks.clear()
        }
    }

    override fun d(tag: String?, message: String?) {
        tag ?: return
        message ?: return
        // HTTP client debug messages are logged at info level, with their tag used as the area.
        log(1, tag, message, null)
    }

    override fun error(area: String, message: String, throwable: Throwable?) {
        synchronized(sinks) {
            getSinksToNotify().forEach {
                it.error(area, message, throwable)
            }
        }
    }

    override var minLogLevel: Int
        get() = defaultMinLogLevel
        set(value) {
            synchronized(sinks) {
                sinks.forEach {
                    // This updates only the sinks registered now; sinks added later get
                    // defaultMinLogLevel in add.
                    it.minLogLevel = value
                }
            }
            defaultMinLogLevel = value
        }

    override fun info(area: String, message: String, throwable: Throwable?) {
        synchronized(sinks) {
            getSinksToNotify().forEach {
                it.info(area, message, throwable)
            }
        }
    }

    override fun onLogMessage(
        message: String?,
        severity: Logging.Severity?,
        tag: String?,
    ) {
        // A null argument or an unmapped severity drops the message silently.
        val logSeverity = severity?.let { asSinchLogLevel(it) } ?: return
        val sinchTag = tag ?: return
        val sinchMessage = message ?: return
        // Example: with minLogLevel 1, a message containing "UDP send of " is dropped here. With
        // minLogLevel 0, it is forwarded as trace.
        if (isIgnoredWebRTCMessage(sinchMessage)
            && minLogLevel != 0
        ) {
            return
        }
        // The WebRTC tag becomes part of the area, so tag "PeerConnection" gives area
        // "webrtc_PeerConnection".
        log(logSeverity, "webrtc_${sinchTag}", sinchMessage, null)
    }

    fun remove(sink: LogSink) {
        synchronized(sinks) {
            sinks.remove(sink)
        }
    }

    override fun trace(area: String, message: String, throwable: Throwable?) {
        synchronized(sinks) {
            getSinksToNotify().forEach {
                it.trace(area, message, throwable)
            }
        }
    }

    override fun warn(area: String, message: String, throwable: Throwable?) {
        synchronized(sinks) {
            getSinksToNotify().forEach {
                it.warn(area, message, throwable)
            }
        }
    }
}
