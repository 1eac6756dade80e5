/*
 * Bridges core client lookups of conversations and users to callback and coroutine forms. Callback
 * versions pass the core call to the executor and wrap core errors in VGError. Suspend versions
 * wait on the callback form and turn its result into a return value or a thrown error.
 */
package com.solvidor.android_core

import com.solvidor.clientcore.core.CoreClient
import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.core.api.models.Conversation
import com.solvidor.clientcore.core.api.models.User
import java.util.concurrent.ExecutorService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

@InternalSolvidorAPI
class VGConversationAPIImpl(
    private val coreClient: CoreClient,
    private val executor: ExecutorService
): VGConversationAPI {

    override fun getConversation(
        conversationIdOrName: String,
        callback: (Exception?, Conversation?) -> Unit
    ) {
        // The core call starts on the executor, so this returns at once. A SolvidorError is wrapped
        // in VGError, and any other error passes through unchanged.
        executor.submit {
            coreClient.getConversation(conversationIdOrName) { error, conversation ->
                callback(if (error is SolvidorError) VGError(error) else error, conversation)
            }
        }
    }

    /**
     * Success is judged by a non-null conversation alone; with neither conversation nor error, a
     * plain Error is thrown instead of the caller hanging.
     */
    override suspend fun getConversation(conversationIdOrName: String): Conversation =
        suspendCoroutine { continuation ->
            getConversation(conversationIdOrName) { error, conversation ->
                if (conversation != null) continuation.resume(conversation)
                else continuation.resumeWithException(error ?: Error())
            }
        }

    override fun getUser(
        userIdOrName: String,
        callback: (Exception?, User?) -> Unit
    ) {
        // Same pattern as getConversation: returns at once, and a SolvidorError reaches the
        // callback as VGError.
        executor.submit {
            coreClient.getUser(userIdOrName) { error, user ->
                callback(if (error is SolvidorError) VGError(error) else error, user)
            }
        }
    }

    /**
     * As with the suspend getConversation, a null user with a null error resumes with a bare
     * Error.
     */
    override suspend fun getUser(userIdOrName: String): User = suspendCoroutine {
        continuation -> getUser(userIdOrName) { error, user ->
            if (user != null) continuation.resume(user)
            else continuation.resumeWithException(error?: Error())
        }
    }
}
