/*
 * Represents an internal session failure; as a data class, two instances built with the defaults
 * compare equal.
 */
package com.solvidor.clientcore.core.actions

internal data class SessionFailedInternalError(
    override val code: String = "session:error:internal-failure",
    override val message: String = "An internal error occurred with the session. Please try again shortly."
) : SessionConnectError(code, message)
