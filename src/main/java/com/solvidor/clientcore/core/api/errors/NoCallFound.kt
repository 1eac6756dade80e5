/*
 * Internal error with fixed code and text when the requested call is missing.
 */
package com.solvidor.clientcore.core.api.errors

class NoCallFound : InternalError(
    "internal:error:no_call_found",
    "No call found"
)
