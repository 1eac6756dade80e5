/*
 * Internal error with fixed code and text when a call has no media state.
 */
package com.solvidor.clientcore.core.api.errors

class NoCallMediaFound : InternalError(
    "internal:error:no_call_media_found",
    "No media state found for the call"
)
