/*
 * Socket action that carries a token and an optional session id for connecting.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.utils.toMaskedString

internal data class SocketConnect(
    val token: String,
    val sessionId: String?
) : SocketActions {
    /**
     * Builds the string form through toMaskedString with both values; a null sessionId is passed
     * as the text "null".
     */
    override fun toString() = this.toMaskedString(
        mapOf(
            "token" to this.token,
            "sessionId" to this.sessionId.toString()
        )
    )
}
