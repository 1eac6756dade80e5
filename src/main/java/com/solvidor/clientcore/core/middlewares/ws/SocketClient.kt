/*
 * Abstracts a socket connection: connect with host, path, retry settings and credentials, then
 * emit typed events whose callback gets an error or a response; incoming events reach delegate.
 */
package com.solvidor.clientcore.core.middlewares.ws

interface SocketClient {
    fun startVerifyResponseTimer(
        milliseconds: Number,
        callback: () -> Unit
    )

    fun emit(type: String, map: Map<String, Any>?, callback: (error: Exception?, response: String?) -> Unit)

    fun connect(
        host: String,
        path: String,
        reconnectionAttempts: Number,
        reconnectionDelay: Number,
        randomizationFactor: Number,
        token: String,
        sessionId: String?,
        query: String
    )

    fun disconnect()

    var delegate: SocketClientDelegate?

    fun setSocketSessionId(sessionId: String)

    fun setSocketToken(token: String)

    /**
     * Sets both credentials in one call.
     */
    fun setConnectParamsSocketConfig(sessionId: String, token: String)
}
