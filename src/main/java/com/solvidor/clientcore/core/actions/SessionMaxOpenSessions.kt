/*
 * Pairs a fixed error code with a message telling the user to log out to free sessions.
 */
package com.solvidor.clientcore.core.actions

data class SessionMaxOpenSessions(
    override val code: String = "session:error:max-open-sessions-permitted",
    override val message: String = "The maximum amount of open sessions has been established. " +
            "Please delete them by logging out and try again."
) : SessionConnectError(code, message)
