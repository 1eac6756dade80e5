package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable

/**
 * An action the socket connection middleware acts on.
 */
internal interface SocketActions : Actionable
