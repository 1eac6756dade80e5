/*
 * Error for a request rejected because its session is invalid.
 */
package com.solvidor.clientcore.core.actions

/**
 * Both default strings are forwarded to the SessionConnectError constructor.
 */
data class SessionInvalidError(
    override val code: String = "session:error:invalid-session",
    override val message: String =
        "The request failed due to an invalid session. Please establish a valid session and try again.",
) : SessionConnectError(code, message)
