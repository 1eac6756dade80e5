package com.solvidor.clientcore.core.api

/**
 * Asking the server to ring the callee of [callId] failed with [exception].
 */
internal data class CallKnockingRequestFailure(val callId: String, val exception: Exception) : CallEvent
