/*
 * Media client error for enabling noise suppression while it is already on.
 */
package com.solvidor.clientcore.core.api.errors

class NoiseSuppressionAlreadyEnabled : MediaClientError(
    "media:error:noise_suppression_already_enabled",
    "Noise suppression is already enabled"
)
