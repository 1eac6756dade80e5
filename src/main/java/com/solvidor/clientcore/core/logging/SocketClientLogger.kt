/*
 * Decorates a SocketClient by logging each call under the websocket client topic and then
 * forwarding it unchanged to the wrapped client. Assigning a delegate installs a
 * SocketClientDelegateLogger around it, so incoming status and event callbacks are logged as well
 * as outgoing calls. Credentials are shown as placeholders or left out in most messages.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.middlewares.ws.SocketClient
import com.solvidor.clientcore.core.middlewares.ws.SocketClientDelegate

internal class SocketClientLogger(
    private val client: SocketClient,
    logger: LoggerAdapter
) : SocketClient {

    private val logger = logger.withTopic(Topic.Ws.Client)

    override fun connect(
        host: String,
        path: String,
        reconnectionAttempts: Number,
        reconnectionDelay: Number,
        randomizationFactor: Number,
        token: String,
        sessionId: String?,
        query: String
    ) {
        // The token and query string are left out of this message, while the session id is printed
        // as it is.
        logger.i {
            "connect() session_id:$sessionId host: $host path: $path reconnectionAttempts: $reconnectionAttempts reconnectionDelay: $reconnectionDelay randomizationFactor: $randomizationFactor "
        }

        client.connect(
            host,
            path,
            reconnectionAttempts,
            reconnectionDelay,
            randomizationFactor,
            token,
            sessionId,
            query
        )
    }

    override fun disconnect() {
        logger.i { "disconnect()" }

        client.disconnect()
    }

    override fun emit(
        type: String,
        map: Map<String, Any>?,
        callback: (Exception?, String?) -> Unit
    ) {
        // The whole payload map is logged. The callback is forwarded without wrapping, so the
        // reply is not logged here.
        logger.i { "emit() $type $map" }

        client.emit(type, map, callback)
    }

    /**
     * Reading returns the wrapped client's delegate, which is the logging wrapper rather than the
     * object that was assigned.
     */
    override var delegate: SocketClientDelegate?
        get() = client.delegate
        set(delegate) {
            logger.i { "setSocketClientDelegate() params: $delegate" }

            // A null delegate is passed through as null, which clears it on the client without
            // creating a wrapper.
            client.delegate =
                delegate?.let { SocketClientDelegateLogger(delegate, logger) }
        }

    override fun setConnectParamsSocketConfig(sessionId: String, token: String) {
        logger.i { "setConnectParamsSocketConfig() sessionId: <sessionId>, token: <token>" }
        client.setConnectParamsSocketConfig(sessionId, token)
    }

    override fun setSocketSessionId(sessionId: String) {
        logger.i { "setSocketSessionId() sessionId: <sessionId>" }
        client.setSocketSessionId(sessionId)
    }

    override fun setSocketToken(token: String) {
        logger.i { "setSocketSessionId() token: <token>" }
        client.setSocketToken(token)
    }

    override fun startVerifyResponseTimer(milliseconds: Number, callback: () -> Unit) {
        logger.i { "startVerifyResponseTimer() $milliseconds" }

        client.startVerifyResponseTimer(milliseconds, callback)
    }
}
