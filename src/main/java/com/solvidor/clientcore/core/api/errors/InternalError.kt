package com.solvidor.clientcore.core.api.errors

/**
 * A failure inside the SDK, with a stable [code] such as "internal:error:parsing_exception".
 */
open class InternalError(
    val code: String,
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)
