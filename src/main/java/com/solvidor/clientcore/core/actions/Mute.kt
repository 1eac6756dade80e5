/*
 * Mute is a media event identified only by its id.
 */
package com.solvidor.clientcore.core.actions

internal data class Mute(override val id: String) : MediaEvent
