package com.solvidor.clientcore.core.actions

/**
 * The body of an event the server sends over the socket.
 */
interface CSEvent
