package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable

/**
 * A connect was asked for with an empty token.
 */
internal object SocketConnectEmptyTokenError : Actionable
