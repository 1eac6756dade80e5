/*
 * Internal error with fixed code and text for call media that connected too late.
 */
package com.solvidor.clientcore.core.api.errors

class MediaTimeout : InternalError(
    "internal:error:media_timeout",
    "The call media did not connect in time"
)
