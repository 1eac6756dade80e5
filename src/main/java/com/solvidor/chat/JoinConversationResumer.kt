/*
 * Converts a join callback into a coroutine result: the member id resumes it, otherwise a non-null
 * error is thrown at the suspension point.
 */
package com.solvidor.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Convenience Class to resume coroutine of the callbacks
 */
internal class JoinConversationResumer(private val continuation: Continuation<String>) :
    (Exception?, String?) -> Unit {

    override fun invoke(error: Exception?, memberId: String?) {
        when {
            memberId != null -> continuation.resume(memberId)
            error != null -> continuation.resumeWithException(error)
        }
    }
}
