package com.solvidor.clientcore.core.middlewares.ws

/**
 * The options a socket connection is opened with.
 */
interface ISocketConfig {
    var query: String
    val path: String
    val forceNew: Boolean
    val transports: Array<String>
    val reconnection: Boolean
    val reconnectionAttempts: Number
    val reconnectionDelay: Number
    val randomizationFactor: Number
}
