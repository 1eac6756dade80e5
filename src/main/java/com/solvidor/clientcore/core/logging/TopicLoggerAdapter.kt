/*
 * Binds one Topic to a logger so callers can log without naming the topic each time. Every
 * ILoggerAdapter member is delegated to the wrapped adapter, and each short method here prepends
 * the bound topic and forwards to the matching topic-taking call on that delegate. The internal
 * constructor limits creation to this module.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.LoggingLevel

/**
 * Logger adapter bound to a specific [Topic].
 */
@Suppress("TooManyFunctions")
class TopicLoggerAdapter internal constructor(
    private val topic: Topic,
    loggerAdapter: LoggerAdapter,
) : ILoggerAdapter by loggerAdapter {

    /**
     * In the string overloads the caller builds the message before the call, and the throwable can
     * be left out because it defaults to null.
     */
    fun a(
        message: String,
        e: Throwable? = null,
    ) {
        a(topic, message, e)
    }

    fun d(
        message: String,
        e: Throwable? = null,
    ) {
        d(topic, message, e)
    }

    fun e(
        message: String,
        e: Throwable? = null,
    ) {
        e(topic, message, e)
    }

    fun i(
        message: String,
        e: Throwable? = null,
    ) {
        i(topic, message, e)
    }

    fun v(
        message: String,
        e: Throwable? = null,
    ) {
        v(topic, message, e)
    }

    fun w(
        message: String,
        e: Throwable? = null,
    ) {
        w(topic, message, e)
    }

    /**
     * The lambda overloads take the throwable first so the message can be a trailing lambda, as in
     * `d { "x=$x" }`, and they pass the lambda on without running it.
     */
    fun a(
        e: Throwable? = null,
        message: () -> String,
    ) {
        a(topic, e, message)
    }

    fun d(
        e: Throwable? = null,
        message: () -> String,
    ) {
        d(topic, e, message)
    }

    fun e(
        e: Throwable? = null,
        message: () -> String,
    ) {
        e(topic, e, message)
    }

    fun i(
        e: Throwable? = null,
        message: () -> String,
    ) {
        i(topic, e, message)
    }

    fun v(
        e: Throwable? = null,
        message: () -> String,
    ) {
        v(topic, e, message)
    }

    fun w(
        e: Throwable? = null,
        message: () -> String,
    ) {
        w(topic, e, message)
    }
}
