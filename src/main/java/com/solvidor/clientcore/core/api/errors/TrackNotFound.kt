/*
 * Media error for a leg with no audio track, reported as INTERNAL_ERROR.
 */
package com.solvidor.clientcore.core.api.errors

class TrackNotFound(legId: String) : MediaClientError(
    "media:error:track_not_found",
    "Audio Track Not Found for Leg Id: $legId"
)
