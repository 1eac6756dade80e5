package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.LoggingLevel

/**
 * Interface for logger adapters.
 */
interface ILoggerAdapter {
    /**
     * Attaches the [topic] to the adapter. Used to logically group logs, and allow for targeting specific topics.
     */
    fun withTopic(topic: Topic): TopicLoggerAdapter

    /**
     * Logs a message with the verbose logging level.
     */
    fun v(topic: Topic, error: Throwable? = null, message: () -> String) =
        log(LoggingLevel.Verbose, topic, error, message)

    /**
     * Logs a message with the verbose logging level.
     */
    fun v(topic: Topic, message: String, error: Throwable? = null) =
        log(LoggingLevel.Verbose, topic, message, error)

    /**
     * Logs a message with the debug logging level.
     */
    fun d(topic: Topic, error: Throwable? = null, message: () -> String) =
        log(LoggingLevel.Debug, topic, error, message)

    /**
     * Logs a message with the debug logging level.
     */
    fun d(topic: Topic, message: String, error: Throwable? = null) =
        log(LoggingLevel.Debug, topic, message, error)

    /**
     * Logs a message with the info logging level.
     */
    fun i(topic: Topic, error: Throwable? = null, message: () -> String) =
        log(LoggingLevel.Info, topic, error, message)

    /**
     * Logs a message with the info logging level.
     */
    fun i(topic: Topic, message: String, error: Throwable? = null) =
        log(LoggingLevel.Info, topic, message, error)

    /**
     * Logs a message with the warn logging level.
     */
    fun w(topic: Topic, error: Throwable? = null, message: () -> String) =
        log(LoggingLevel.Warn, topic, error, message)

    /**
     * Logs a message with the warn logging level.
     */
    fun w(topic: Topic, message: String, error: Throwable? = null) =
        log(LoggingLevel.Warn, topic, message, error)

    /**
     * Logs a message with the error logging level.
     */
    fun e(topic: Topic, error: Throwable? = null, message: () -> String) =
        log(LoggingLevel.Error, topic, error, message)

    /**
     * Logs a message with the error logging level.
     */
    fun e(topic: Topic, message: String, error: Throwable? = null) =
        log(LoggingLevel.Error, topic, message, error)

    /**
     * Logs a message with the assert logging level.
     */
    fun a(topic: Topic, error: Throwable? = null, message: () -> String) =
        log(LoggingLevel.Assert, topic, error, message)

    /**
     * Logs a message with the assert logging level.
     */
    fun a(topic: Topic, message: String, error: Throwable? = null) =
        log(LoggingLevel.Assert, topic, message, error)

    /**
     * Logs a message with the specified logging level.
     * Passed to every logger whose minimum level is at or below [logLevel] and that listens to [topic].
     */
    fun log(logLevel: LoggingLevel, topic: Topic, error: Throwable?, message: () -> String)

    /**
     * Logs a message with the specified logging level.
     * Passed to every logger whose minimum level is at or below [logLevel] and that listens to [topic].
     */
    fun log(logLevel: LoggingLevel, topic: Topic, message: String, error: Throwable?)
}
