package com.solvidor.clientcore.core.api

/**
 * Rebuild the media of call [callId] as member [from] of conversation [conversationId].
 */
internal data class CallReconnect(
    val callId: String,
    val from: String,
    val conversationId: String
) : CallEvent
