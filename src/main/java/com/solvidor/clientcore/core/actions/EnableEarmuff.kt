package com.solvidor.clientcore.core.actions

/**
 * Media event that enables earmuff.
 */
data class EnableEarmuff(override val id: String) : MediaEvent
