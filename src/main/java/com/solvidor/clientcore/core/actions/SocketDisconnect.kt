package com.solvidor.clientcore.core.actions

/**
 * Close the socket.
 */
internal object SocketDisconnect : SocketActions
