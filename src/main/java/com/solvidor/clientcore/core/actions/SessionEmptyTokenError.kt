/*
 * Represents an empty-token failure; unlike its siblings it extends SessionError directly, not
 * SessionConnectError.
 */
package com.solvidor.clientcore.core.actions

internal data class SessionEmptyTokenError(
    override val code: String = "session:error:empty-token",
    override val message: String = "You provided an empty token. Please provide a valid token."
) : SessionError(code, message)
