package com.solvidor.clientcore.core.api

/**
 * Call [callId] got its media back.
 */
internal data class CallReconnectSuccess(val callId: String) : CallEvent
