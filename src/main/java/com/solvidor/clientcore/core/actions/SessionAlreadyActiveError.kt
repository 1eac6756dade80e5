/*
 * Carries a fixed code and message for an already active session, passed up to
 * SessionConnectError.
 */
package com.solvidor.clientcore.core.actions

internal data class SessionAlreadyActiveError(
    override val code: String = "session:error:already-active-session",
    override val message: String = "You already have an active session."
) : SessionConnectError(code, message)
