package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.utils.toMaskedString

/**
 * Set the uuid and session access token.
 */
internal data class SocketSetSession(val sessionId: String, val token: String) : SocketActions {
    /**
     * Builds the text with toMaskedString, so logging this action doesn't print the token or
     * session id through the default data-class toString.
     */
    override fun toString() = toMaskedString(mapOf("token" to token, "sessionId" to sessionId))
}
