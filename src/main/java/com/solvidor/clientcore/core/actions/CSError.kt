package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * The error body the server answers a failed request with (HTTP 4xx), e.g.
 * {"type":"conversation:error:not-found","title":"...","detail":"..."}.
 */
@Serializable
data class CSError(
    val type: String? = null,
    val title: String? = null,
    val detail: String? = null,
) : Exception() {
    /** The server's error code. */
    val code: String? get() = type

    override val message: String? get() = detail ?: title
}
