package com.solvidor.clientcore.core.reducers

/**
 * The user a session belongs to.
 */
internal data class SessionUser(val id: String, val name: String)
