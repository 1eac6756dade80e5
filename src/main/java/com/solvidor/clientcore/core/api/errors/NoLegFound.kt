/*
 * Internal error with fixed code and text when the requested leg is missing.
 */
package com.solvidor.clientcore.core.api.errors

class NoLegFound : InternalError(
    "internal:error:no_leg_found",
    "No leg found"
)
