/*
 * Resumes a suspended coroutine from a delete callback that reports only an error: null resumes
 * with a null Void, and any other error is thrown at the suspension point.
 */
package com.solvidor.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Convenience Class to resume coroutine of the callbacks
 */
internal class DeleteConversationResumer(private val continuation: Continuation<Void?>) :
    (Exception?) -> Unit {

    override fun invoke(error: Exception?) {
        when (error) {
            null -> continuation.resume(null)
            else -> continuation.resumeWithException(error)
        }
    }
}
