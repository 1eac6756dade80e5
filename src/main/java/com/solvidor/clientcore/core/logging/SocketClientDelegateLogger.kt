/*
 * Wraps a SocketClientDelegate so that each socket event is logged and then passed on to the
 * wrapped delegate with the same arguments. SocketClientLogger installs it with its own topic
 * logger, so these entries share the websocket client topic.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.actions.SocketConnectionFailedReason
import com.solvidor.clientcore.core.actions.SocketConnectionStatus
import com.solvidor.clientcore.core.actions.UnknownSocketEvent
import com.solvidor.clientcore.core.middlewares.ws.SocketClientDelegate

internal class SocketClientDelegateLogger(
    private val delegate: SocketClientDelegate,
    private val logger: TopicLoggerAdapter
) : SocketClientDelegate {

    override fun didReceiveNewSocketConnectionStatusEvent(
        type: SocketConnectionStatus,
        reason: SocketConnectionFailedReason?,
        timestamp: Number,
        retryNumber: Int?
    ) {
        // Status changes log at debug level, and a null reason or retry number prints as null.
        logger.d {
            "didReceiveNewSocketConnectionStatusEvent() params: " +
                "${type.name} ${reason?.name} $timestamp $retryNumber"
        }

        delegate.didReceiveNewSocketConnectionStatusEvent(type, reason, timestamp, retryNumber)
    }

    override fun didReceiveNewSocketEvent(event: UnknownSocketEvent) {
        // Socket events log at verbose level, showing only the event field rather than the whole
        // object.
        logger.v { "didReceiveNewSocketEvent() params: ${event.event}" }

        delegate.didReceiveNewSocketEvent(event)
    }
}
