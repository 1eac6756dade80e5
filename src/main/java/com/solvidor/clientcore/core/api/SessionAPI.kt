package com.solvidor.clientcore.core.api

/**
 * Results are delivered through callbacks, not return values.
 */
internal interface SessionAPI {
    fun setSessionListener(sessionEventsHandler: SessionListener)

    fun createSession(
        appId: String,
        sessionToken: String,
        callback: (error: Exception?, sessionId: String?) -> Unit
    )

    fun refreshSession(sessionToken: String, callback: (error: Exception?) -> Unit)

    fun deleteSession(callback: (error: Exception?) -> Unit)
}
