package com.solvidor.clientcore.core.api

/**
 * The conversation of call [callId] is named [name].
 */
internal data class CallConversationUpdate(val callId: String, val name: String) : CallEvent
