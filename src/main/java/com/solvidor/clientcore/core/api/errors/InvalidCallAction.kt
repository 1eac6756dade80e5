/*
 * Internal error for an action the call's current state does not allow.
 */
package com.solvidor.clientcore.core.api.errors

class InvalidCallAction : InternalError(
    "internal:error:invalid_call_action",
    "The call is not in a state that allows this action"
)
