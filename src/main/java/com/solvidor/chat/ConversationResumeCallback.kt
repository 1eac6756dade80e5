/*
 * Resumes a suspended coroutine with the delivered Conversation, or fails it with the reported
 * exception.
 */
package com.solvidor.chat

import com.solvidor.clientcore.core.api.models.Conversation
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ConversationResumeCallback(
    private val continuation: Continuation<Conversation>,
) : (Exception?, Conversation?) -> Unit {

    override fun invoke(exception: Exception?, conversation: Conversation?) {
        when {
            // A conversation wins over an exception; when both are null the coroutine still ends,
            // failing with InternalError.
            conversation != null -> continuation.resume(conversation)
            exception != null -> continuation.resumeWithException(exception)
            else -> continuation.resumeWithException(InternalError())
        }
    }
}
