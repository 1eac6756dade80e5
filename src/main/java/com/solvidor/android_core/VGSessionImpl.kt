/*
 * Implements session create, delete and refresh by running each CoreClient call on the executor
 * and handing its outcome to the caller's callback, with errors mapped as in createSession. The
 * suspend methods call the callback methods through suspendCoroutine, so they add no separate
 * threading or error mapping of their own.
 */
package com.solvidor.android_core

import com.solvidor.clientcore.core.CoreClient
import com.solvidor.clientcore.core.api.errors.SolvidorError
import java.util.concurrent.ExecutorService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

@InternalSolvidorAPI
internal class VGSessionImpl(
    private val coreClient: CoreClient,
    private val executor: ExecutorService,
) : VGSessionAPI {

    override fun createSession(
        token: String,
        sessionId: String?,
        callback: Callback1<String?>,
    ) {
        executor.submit {
            // The token is passed as apiKey. A SolvidorError is wrapped in VGError, and any other
            // error reaches the callback unchanged.
            coreClient.createSession(
                token = token,
                sessionId = sessionId) { error, result ->
                callback(
                    error?.let { if (it is SolvidorError) VGError(it) else it },
                    result,
                )
            }
        }
    }

    override fun deleteSession(callback: Callback0) {
        executor.submit {
            coreClient.deleteSession {
                callback(it?.let { if (it is SolvidorError) VGError(it) else it })
            }
        }
    }

    /**
     * Resumes with Unit when no error arrives; otherwise the error is thrown, which may be a
     * VGError.
     */
    override suspend fun deleteSession(): Unit = suspendCoroutine {
        deleteSession { error ->
            error?.let(it::resumeWithException) ?: it.resume(Unit)
        }
    }

    override fun refreshSession(
        token: String,
        callback: Callback0,
    ) {
        executor.submit {
            coreClient.refreshSession(token = token) {
                callback(it?.let { if (it is SolvidorError) VGError(it) else it })
            }
        }
    }

    override suspend fun refreshSession(token: String): Unit = suspendCoroutine {
        refreshSession(token = token) { error ->
            error?.let(it::resumeWithException) ?: it.resume(Unit)
        }
    }

    /**
     * Example: result "abc" resumes with "abc" even if an error also came; a null result with a
     * VGError throws that VGError; both null throws a generic Error.
     */
    override suspend fun createSession(
        token: String,
        sessionId: String?,
    ): String = suspendCoroutine {
        createSession(
            token = token,
            sessionId = sessionId,
        ) { error, result ->
            result?.let(it::resume)
                ?: it.resumeWithException(error ?: Error(""))
        }
    }

    /**
     * Delegates with a null sessionId, matching the callback overload in VGSessionAPI.
     */
    override suspend fun createSession(token: String) = createSession(token, null)
}
