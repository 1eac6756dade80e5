package com.solvidor.android_core

import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.core.api.errors.SolvidorErrorType

/**
 * Solvidor Client Error class representing a high level Error type with options to retrieve more details
 */
class VGError @InternalSolvidorAPI constructor(solvidorError: SolvidorError) : Exception(solvidorError.message, solvidorError.cause) {
    /**
     * The type of error
     */
    val type: SolvidorErrorType = solvidorError.type
    /**
     * The code for the error
     */
    val code: String? = solvidorError.code
    /**
     * A message containing further details
     */
    override val message: String? = solvidorError.message
    /**
     * The cause behind the error
     */
    override val cause: Throwable? = solvidorError.cause
}
