/*
 * Converts a SocketConfig into socket.io IO.Options, copying its fields and always turning
 * reconnection on.
 */
@file:JvmName("SocketClientKt")

package com.solvidor.android_core

import com.solvidor.clientcore.core.middlewares.ws.SocketConfig
import io.socket.client.IO

internal fun SocketConfig.toSocketIoOptions(): IO.Options {
    return IO.Options().apply {
        forceNew = this@toSocketIoOptions.forceNew
        path = this@toSocketIoOptions.path
        transports = this@toSocketIoOptions.transports
        query = this@toSocketIoOptions.query
        reconnection = true
        reconnectionAttempts = this@toSocketIoOptions.reconnectionAttempts.toInt()
        // The delay is treated as seconds and converted to milliseconds: 2 becomes 2000, and 1.5
        // truncates to 1 and then becomes 1000.
        reconnectionDelay = this@toSocketIoOptions.reconnectionDelay.toLong() * 1000
        randomizationFactor = this@toSocketIoOptions.randomizationFactor.toDouble()
    }
}
