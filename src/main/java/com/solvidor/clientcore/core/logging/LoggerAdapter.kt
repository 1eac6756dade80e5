/*
 * Fans log messages out to a list of loggers fixed at construction: an optional console logger, a
 * WebRTC logger added only at verbose level, and up to ten custom loggers with nulls dropped. Each
 * log call selects the loggers whose minimum level is at or below the message level and whose
 * topics include the message topic, then calls onLog on each one. withTopic returns a
 * TopicLoggerAdapter bound to this adapter.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.ClientConfig
import com.solvidor.clientcore.core.api.LoggingLevel
import com.solvidor.clientcore.core.api.errors.CustomLoggersLimitReached
import com.solvidor.clientcore.core.api.errors.toSolvidorError

open class LoggerAdapter(
    consoleLogLevel: LoggingLevel = ClientConfig.loggingLevel,
    customLoggers: List<SolvidorLogger?>,
    disableInternalLogger: Boolean = false
) : ILoggerAdapter {
    private val loggers: List<SolvidorLogger>

    init {
        // When the internal logger is disabled, console stays null and neither built-in logger is
        // added.
        val console = if (!disableInternalLogger) consoleLogLevel else null

        val internal = listOfNotNull(
            console?.let { ConsoleLogger(it) },
            if (consoleLogLevel == LoggingLevel.Verbose && !disableInternalLogger) WebRTCLogger() else null
        )

        checkSize(customLoggers)

        this.loggers = internal + customLoggers.filterNotNull()
    }

    private fun checkSize(customLoggers: List<SolvidorLogger?>) {
        // The size counts null entries too, so eleven entries with one null still throw.
        if (customLoggers.size > 10) {
            throw CustomLoggersLimitReached(customLoggers.size).toSolvidorError()
        }
    }

    override fun log(
        logLevel: LoggingLevel,
        topic: Topic,
        error: Throwable?,
        message: () -> String
    ) {
        val targets = loggers.filter { it.minLogLevel <= logLevel }
            .filter { it.topics.contains(topic) }
        // The message is built once and shared by all matching loggers
        val text = message()
        targets.forEach {
            it.onLog(logLevel, topic, text, error)
        }
    }

    override fun log(
        logLevel: LoggingLevel,
        topic: Topic,
        message: String,
        error: Throwable?
    ) = loggers.filter { it.minLogLevel <= logLevel }
        .filter { it.topics.contains(topic) }.forEach {
            it.onLog(logLevel, topic, message, error)
        }

    override fun withTopic(topic: Topic) = TopicLoggerAdapter(topic, this)
}
