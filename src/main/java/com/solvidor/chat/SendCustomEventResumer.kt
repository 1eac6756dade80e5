/*
 * Resumes a suspended coroutine with the event id from a callback, or rethrows the callback's
 * error in it.
 */
package com.solvidor.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Convenience Class to resume coroutine of the callbacks
 */
internal class SendCustomEventResumer(private val continuation: Continuation<String>) :
    (Exception?, String?) -> Unit {

    override fun invoke(error: Exception?, eventId: String?) {
        when {
            // The id is preferred; error?.let skips the resume when the error is null as well.
            eventId != null -> continuation.resume(eventId)
            else -> error?.let {continuation.resumeWithException(it)}
        }
    }
}
