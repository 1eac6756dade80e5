package com.solvidor.clientcore.core.middlewares.ws

interface SocketClient {
    fun startVerifyResponseTimer(
        timeoutMs: Number,
        onTimeout: () -> Unit
    )

    /**
     * The message is a non-null String, so completion always gets one, even when error is set.
     */
    fun emit(event: String, data: Map<String, Any>, completion: (error: Exception?, message: String) -> Unit)

    /**
     * Numeric settings are typed Number, so Int or Double values are accepted.
     */
    fun connect(
        query: String,
        path: String,
        reconnectionAttempts: Number,
        reconnectionDelay: Number,
        socketTimeout: Number,
        sessionId: String,
        token: String,
        apiKey: String
    )

    fun disconnect()

    var delegate: SocketClientDelegate?

    fun setSocketSessionId(sessionId: String)

    fun setSocketToken(token: String)

    fun setConnectParamsSocketConfig(apiKey: String, packageId: String)
}
