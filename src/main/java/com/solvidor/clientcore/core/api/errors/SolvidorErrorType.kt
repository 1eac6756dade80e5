package com.solvidor.clientcore.core.api.errors

/**
 * The family of a [SolvidorError].
 */
enum class SolvidorErrorType {
    SESSION_ERROR,
    CS_ERROR,
    NETWORK_ERROR,
    INTERNAL_ERROR,
    UNKNOWN_ERROR
}
