/*
 * Declares the session lifecycle: create, refresh and delete, each reporting through a callback,
 * plus setting a SessionListener.
 */
package com.solvidor.clientcore.core.api

interface SessionAPI {
    fun setSessionListener(listener: SessionListener)

    fun createSession(
        token: String,
        sessionId: String?,
        callback: (error: Exception?, sessionId: String?) -> Unit
    )

    fun refreshSession(token: String, callback: (error: Exception?) -> Unit)

    fun deleteSession(callback: (error: Exception?) -> Unit)
}
