package com.solvidor.clientcore.core.actions

/**
 * A [SessionError] met while the session connects or while it is connected.
 */
open class SessionConnectError(
    code: String,
    message: String,
) : SessionError(code, message)
