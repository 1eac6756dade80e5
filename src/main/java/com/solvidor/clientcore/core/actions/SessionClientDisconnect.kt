/*
 * Reports a client-side disconnect; its code uses the disconnect prefix rather than the error
 * prefix.
 */
package com.solvidor.clientcore.core.actions

internal data class SessionClientDisconnect(
    override val code: String = "session:disconnect:client-disconnect",
    override val message: String = "Session failed because client disconnected."
) : SessionConnectError(code, message)
