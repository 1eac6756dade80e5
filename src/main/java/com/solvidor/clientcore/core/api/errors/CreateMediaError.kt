/*
 * Media client error with fixed code and text when media creation fails.
 */
package com.solvidor.clientcore.core.api.errors

class CreateMediaError : MediaClientError(
    "media:error:create_media_error",
    "Could not create media"
)
