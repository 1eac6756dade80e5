/*
 * Represents a server-forced disconnect as a SessionConnectError whose default code and message
 * can be overridden.
 */
package com.solvidor.clientcore.core.actions

internal data class SessionForcedDisconnectError(
    override val code: String = "session:error:server-forced-disconnect",
    override val message: String = "Session was forcefully disconnected."
) : SessionConnectError(code, message)
