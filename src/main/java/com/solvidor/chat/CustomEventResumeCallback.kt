/*
 * Resumes a suspended coroutine with the delivered event id, or fails it with the reported
 * exception.
 */
package com.solvidor.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class CustomEventResumeCallback(
    private val continuation: Continuation<String>,
) : (Exception?, String?) -> Unit {

    override fun invoke(exception: Exception?, eventId: String?) {
        when {
            // A non-null id wins even if an exception also arrives; a continuation can be resumed
            // only once.
            eventId != null -> continuation.resume(eventId)
            exception != null -> continuation.resumeWithException(exception)
        }
    }
}
