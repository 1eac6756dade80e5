/*
 * Internal error with fixed code and text for a request containing disallowed characters.
 */
package com.solvidor.clientcore.core.api.errors

class UnsanitizedInputError : InternalError(
    "internal:error:unsanitized_input",
    "The request holds characters that are not allowed"
)
