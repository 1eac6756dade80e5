package com.solvidor.clientcore.core.api.errors

/**
 * Keeps the parse failure as cause, so toSolvidorError forwards that exception.
 */
class ParsingException(cause: Exception) : InternalError(
    "internal:error:parsing_exception",
    "Error throw whilst parsing data",
    cause
)
