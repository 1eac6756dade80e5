/*
 * Connect error for an invalid user, whose code and message default to fixed text that callers can
 * override.
 */
package com.solvidor.clientcore.core.actions

data class UserInvalidUserError(
    override val code: String = "user:error:invalid-user",
    override val message: String = "You provided an invalid user. Please provide a valid user.",
) : SessionConnectError(code, message)
