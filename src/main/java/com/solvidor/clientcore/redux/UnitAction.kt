package com.solvidor.clientcore.redux

/**
 * The body of [unitAction]: an action that carries nothing.
 */
internal object UnitActionBody : Actionable

/**
 * An action that reducers skip (see [Reducer.processAction]); a middleware may hand it on in place of an action it
 * consumed.
 */
internal val unitAction: Action<UnitActionBody> = Action(UnitActionBody)
