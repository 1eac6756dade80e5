/*
 * Internal error with fixed code and text when no call invite exists.
 */
package com.solvidor.clientcore.core.api.errors

class NoInviteFound : InternalError(
    "internal:error:no_invite_found",
    "No call invite found"
)
