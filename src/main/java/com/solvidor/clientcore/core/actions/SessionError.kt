package com.solvidor.clientcore.core.actions

/**
 * A failure of the session, with a stable [code] such as "session:error:empty-token".
 */
open class SessionError(
    open val code: String,
    override val message: String,
) : Exception(message)
