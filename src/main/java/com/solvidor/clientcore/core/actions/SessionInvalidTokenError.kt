/*
 * Error for a rejected token; its default code and message pass to SessionConnectError.
 */
package com.solvidor.clientcore.core.actions

data class SessionInvalidTokenError(
    override val code: String = "session:error:invalid-token",
    override val message: String = "You provided an invalid token. Please provide a valid token."
) : SessionConnectError(code, message)
