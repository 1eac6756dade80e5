@file:JvmName("SolvidorLoggerKt")

package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.ClientConfig
import com.solvidor.clientcore.core.api.LoggingLevel

/**
 * Utility function to easily create a custom [SolvidorLogger] instance.
 *
 * @param name The name of the logger.
 * @param level The minimum log level.
 * @param topics The topics the logger will handle.
 * @param onLog The function invoked when a log is triggered.
 * @return A [SolvidorLogger] instance with the specified parameters.
 */
public fun createSolvidorLogger(
    name: String,
    level: LoggingLevel? = null,
    topics: List<Topic>? = null,
    onLog: (
        level: LoggingLevel,
        topic: Topic,
        message: String,
        throwable: Throwable?
    ) -> Unit
): SolvidorLogger {
    // Local copies so the object's own properties don't shadow the parameters
    val loggerName = name
    val loggerTopics = topics
    return object : SolvidorLogger {
        override val name = loggerName
        /**
         * A null level falls back to ClientConfig.loggingLevel, read once when the object is
         * created. Later config changes don't alter this logger.
         */
        override val minLogLevel = level ?: ClientConfig.loggingLevel
        /**
         * A null topics list falls back to Topic.DEFAULT, converted with toList() to match
         * List<Topic>.
         */
        override val topics = loggerTopics ?: Topic.DEFAULT.flatten()
        override fun onLog(logLevel: LoggingLevel, topic: Topic, message: String, throwable: Throwable?) {
            // Forwards all four values as received, including a null throwable.
            onLog.invoke(logLevel, topic, message, throwable)
        }
    }
}
