/*
 * Action carrying only a session id, whose string form goes through toMaskedString.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.utils.toMaskedString

/**
 * Set the uuid.
 */
internal data class SocketSetSessionId(val sessionId: String) : SocketActions {
    override fun toString() = toMaskedString(mapOf("sessionId" to sessionId))
}
