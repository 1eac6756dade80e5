/*
 * Media client error for disabling noise suppression while it is already off.
 */
package com.solvidor.clientcore.core.api.errors

class NoiseSuppressionAlreadyDisabled : MediaClientError(
    "media:error:noise_suppression_already_disabled",
    "Noise suppression is already disabled"
)
