/*
 * Holds socket connection options, defaulting to a new websocket-only connection with reconnection
 * on, 5 attempts, delay 5 and randomization 0.75.
 */
package com.solvidor.clientcore.core.middlewares.ws

data class SocketConfig(
    override var query: String,
    override val path: String,
    override val forceNew: Boolean = true,
    override val transports: Array<String> = arrayOf("websocket"),
    override val reconnection: Boolean = true,
    override val reconnectionAttempts: Number = 5,
    override val reconnectionDelay: Number = 5,
    override val randomizationFactor: Number = 0.75
) : ISocketConfig
