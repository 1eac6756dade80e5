package com.solvidor.clientcore.core.actions

/**
 * To unmute your audio call.
 */
data class Unmute(override val id: String) : MediaEvent
