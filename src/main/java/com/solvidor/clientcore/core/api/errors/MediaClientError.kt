package com.solvidor.clientcore.core.api.errors

/**
 * A failure of the media client, with a stable [code] such as "media:error:media_not_found".
 */
open class MediaClientError(
    val code: String,
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)
