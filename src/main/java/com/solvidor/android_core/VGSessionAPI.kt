/*
 * Declares session creation, deletion and refresh, each as a callback method and a suspend method;
 * the createSession callback form without sessionId forwards a null sessionId.
 */
package com.solvidor.android_core

interface VGSessionAPI {
    fun createSession(
        token: String,
        callback: Callback1<String?>,
    ) = createSession(token, null, callback)

    fun createSession(
        token: String,
        sessionId: String?,
        callback: Callback1<String?>,
    )

    suspend fun createSession(token: String): String

    suspend fun createSession(token: String, sessionId: String?): String

    fun deleteSession(callback: Callback0)

    suspend fun deleteSession()

    fun refreshSession(token: String, callback: Callback0)

    suspend fun refreshSession(token: String)
}
