/*
 * Carries another action of any payload type as a session timer event.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Actionable

internal data class SessionTimerEvent(val originalAction: Action<*>) : Actionable
