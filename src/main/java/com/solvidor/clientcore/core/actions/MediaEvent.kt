package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable

/**
 * An event about the media of call [id].
 */
interface MediaEvent : Actionable {
    val id: String
}
