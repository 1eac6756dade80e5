package com.solvidor.clientcore.core.api

/**
 * Ends everything held locally for the call [callId]: its media and its state.
 */
internal data class CallCleanup(val callId: String) : CallEvent
