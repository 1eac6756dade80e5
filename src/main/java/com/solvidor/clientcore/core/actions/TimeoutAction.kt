package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable

/**
 * Trigger a callback action after a specified delay.
 */
data class TimeoutAction(val callbackAction: Actionable, val delay: Int) : Actionable
