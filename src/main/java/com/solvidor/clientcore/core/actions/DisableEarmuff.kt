/*
 * MediaEvent data class holding only an id; equality compares that id.
 */
package com.solvidor.clientcore.core.actions

internal data class DisableEarmuff(override val id: String) : MediaEvent
