/*
 * Media event that asks to disable media and carries only an id.
 */
package com.solvidor.clientcore.core.actions

data class MediaDisable(
    override val id: String
) : MediaEvent
