/*
 * Internal error with fixed code and text when no push token is available.
 */
package com.solvidor.clientcore.core.api.errors

class NoPushTokenFound : InternalError(
    "internal:error:no_push_token_found",
    "No push token found"
)
