/*
 * Decorates a SessionAPI so that every call is logged at info level under the session API topic
 * and then forwarded unchanged to the wrapped instance. Result callbacks go through the
 * callbackLogger helpers, tagged with the method name. The registered listener is wrapped in
 * SessionAPIListenerLogger, so outcomes that arrive later also pass through the same logger.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.SessionAPI
import com.solvidor.clientcore.core.api.SessionListener

internal class SessionAPILogger(
    private val api: SessionAPI,
    logger: LoggerAdapter
) : SessionAPI {

    private val logger = logger.withTopic(Topic.Api.Session)

    override fun createSession(
        token: String,
        sessionId: String?,
        callback: (Exception?, String?) -> Unit
    ) {
        // The token is written as a placeholder, so it never reaches this log message.
        logger.i { "createSession() params: <token>, $sessionId" }
        api.createSession(token, sessionId, callbackLogger2(callback, logger, "createSession"))
    }

    override fun deleteSession(callback: (Exception?) -> Unit) {
        logger.i { "deleteSession()" }
        api.deleteSession(callbackLogger1(callback, logger, "deleteSession"))
    }

    override fun refreshSession(token: String, callback: (Exception?) -> Unit) {
        logger.i { "refreshSession() params: <token>" }
        api.refreshSession(token, callbackLogger1(callback, logger, "refreshSession"))
    }

    override fun setSessionListener(listener: SessionListener) {
        logger.i { "setSessionListener() params: $listener" }
        api.setSessionListener(listener = SessionAPIListenerLogger(listener, logger))
    }
}
