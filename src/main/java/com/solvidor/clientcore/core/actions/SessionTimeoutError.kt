package com.solvidor.clientcore.core.actions

/**
 * Represents an error that occurs when a session connect operation times out.
 *
 * @property code The error code indicating a session timeout.
 * @property message A descriptive message explaining the timeout error.
 */
data class SessionTimeoutError (
    override val code: String = "session:error:timeout",
    override val message: String = "Session failed due to a timeout expiration.",
): SessionConnectError(
    code = code,
    message = message
)
