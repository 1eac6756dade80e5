/*
 * Session connect error whose default code and message describe a closed websocket transport,
 * forwarding both values to the parent error.
 */
package com.solvidor.clientcore.core.actions

internal data class SessionTransportCloseDisconnect(
    override val code: String = "session:disconnect:websocket-transport-closed",
    override val message: String = "Session failed because websocket transport has been closed."
) : SessionConnectError(code, message)
