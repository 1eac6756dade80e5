/*
 * Internal call event keyed by a call ID; equality and hashing use only callId.
 */
package com.solvidor.clientcore.core.api

internal data class InviteReconcile(val callId: String) : CallEvent
