package com.solvidor.clientcore.core.api.errors

/**
 * type defaults to UNKNOWN_ERROR. toSolvidorError leaves code null for network and unknown failures.
 */
class SolvidorError(
    val type: SolvidorErrorType = SolvidorErrorType.UNKNOWN_ERROR,
    val code: String? = null,
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)
