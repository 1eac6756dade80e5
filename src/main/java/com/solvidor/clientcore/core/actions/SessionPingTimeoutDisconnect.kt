/*
 * Names the disconnect caused by an expired ping timeout, as a code and message.
 */
package com.solvidor.clientcore.core.actions

data class SessionPingTimeoutDisconnect(
    override val code: String = "session:disconnect:ping-timeout",
    override val message: String = "Session failed due to a ping timeout expiration."
) : SessionConnectError(code, message)
