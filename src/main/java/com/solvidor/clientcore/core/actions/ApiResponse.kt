package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable

/**
 * The decoded answer to an [ApiRequest]; it is dispatched to the store like any action.
 */
interface ApiResponse : Actionable
