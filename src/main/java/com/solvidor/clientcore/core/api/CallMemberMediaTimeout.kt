package com.solvidor.clientcore.core.api

/**
 * The time given to call [callId] to get its media up has run out.
 */
internal data class CallMemberMediaTimeout(val callId: String) : CallEvent
