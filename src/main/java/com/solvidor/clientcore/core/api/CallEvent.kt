package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.redux.Actionable

/**
 * An internal event about one call, dispatched to the store.
 */
interface CallEvent : Actionable
