package com.solvidor.clientcore.core.api.errors

/**
 * toSolvidorError maps this media error to INTERNAL_ERROR, keeping its code.
 */
class MediaNotFound(legId: String) : MediaClientError(
    "media:error:media_not_found",
    "Media Not Found for Leg Id: $legId"
)
