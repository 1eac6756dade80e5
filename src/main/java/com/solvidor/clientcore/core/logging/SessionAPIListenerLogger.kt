/*
 * Forwards session listener events to the wrapped listener, logging each one first with a logger
 * that already carries its topic.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.SessionErrorReason
import com.solvidor.clientcore.core.api.SessionListener

internal class SessionAPIListenerLogger(
    private val listener: SessionListener,
    private val logger: TopicLoggerAdapter
) : SessionListener {
    override fun onReconnecting() {
        logger.i { "onReconnecting()" }
        listener.onReconnecting()
    }

    override fun onReconnection() {
        logger.i { "onReconnection()" }
        listener.onReconnection()
    }

    /**
     * Errors are logged at the e level with only the reason's name, before the listener receives
     * the event.
     */
    override fun onSessionError(reason: SessionErrorReason) {
        logger.e { "onSessionError() params: ${reason.name}" }
        listener.onSessionError(reason)
    }
}
