package com.solvidor.clientcore.core.actions

/**
 * Media event that enables noise suppression.
 */
data class EnableNoiseSuppression(override val id: String) : MediaEvent
