package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.LoggingLevel

/**
 * Interface for implementing a custom logger for the Solvidor Client SDK.
 * Provides methods for logging messages with different severity levels and associated topics.
 *
 * @property name An identifier for the logger.
 * @property minLogLevel The minimum log level required for this logger to process logs.
 * @property topics List of [Topic]s this logger should handle.
 */
public interface SolvidorLogger {
    public val name: String
    /**
     * Together with [topics], this declares which messages the logger handles. Messages below this
     * level are outside its scope.
     */
    public val minLogLevel: LoggingLevel
    /**
     * Only messages whose topic appears in this list fall within the logger's scope.
     */
    public val topics: List<Topic>

    /**
     * Called when a log message is generated.
     *
     * @param logLevel The severity level of the log.
     * @param topic The topic related to the log message.
     * @param message The log message to be processed.
     * @param throwable Optional [Throwable] for logging associated exceptions or errors.
     */
    public fun onLog(
        logLevel: LoggingLevel,
        topic: Topic,
        message: String,
        throwable: Throwable? = null
    )
}
