/*
 * Internal error for an inbound call that never connected, keeping any cause.
 */
package com.solvidor.clientcore.core.api.errors

class InboundCallFailed(cause: Exception? = null) : InternalError(
    "internal:error:inbound_call_failed",
    "The inbound call failed to connect",
    cause
)
