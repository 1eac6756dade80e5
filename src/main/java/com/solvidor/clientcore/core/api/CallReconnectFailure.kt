package com.solvidor.clientcore.core.api

/**
 * Call [callId] could not get its media back.
 */
internal data class CallReconnectFailure(val callId: String) : CallEvent
