package com.solvidor.clientcore.core.actions

/**
 * Indicates that a call reconnection is being retried.
 */
data class CallReconnectionRetry(
    override val id: String
): MediaEvent
