/*
 * Resumes a suspended coroutine from an (error, conversation id) callback; a continuation can be
 * resumed only once, so invoke it once.
 */
package com.solvidor.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Convenience Class to resume coroutine of the callbacks
 */
internal class CreateConversationResumer(private val continuation: Continuation<String>) :
    (Exception?, String?) -> Unit {

    override fun invoke(error: Exception?, conversationId: String?) {
        when {
            // The id is checked first, so it wins even when an error arrives too.
            conversationId != null -> continuation.resume(conversationId)
            error != null -> continuation.resumeWithException(error)
        }
    }
}
