package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable

/**
 * Socket event of an unrecognised type.
 */
data class UnknownSocketEvent(val event: String) : Actionable
