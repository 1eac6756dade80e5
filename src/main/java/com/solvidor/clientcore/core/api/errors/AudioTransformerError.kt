/*
 * Media error for a leg's audio transformer failure; a null message reads "Unknown failure".
 */
package com.solvidor.clientcore.core.api.errors

class AudioTransformerError(
    legId: String,
    message: String? = null
) : MediaClientError(
    "media:error:audio_transformer_error",
    "Audio Transformer Error for Leg Id $legId: ${message ?: "Unknown failure"}"
)
