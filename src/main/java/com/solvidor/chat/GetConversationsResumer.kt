/*
 * Feeds the conversations page from a callback into a suspended coroutine, or raises the
 * callback's error there; invoke it only once per continuation.
 */
package com.solvidor.chat

import com.solvidor.clientcore.core.api.models.ConversationsPage
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Convenience Class to resume coroutine of the callbacks
 */
internal class GetConversationsResumer(private val continuation: Continuation<ConversationsPage?>) :
    (Exception?, ConversationsPage?) -> Unit {

    override fun invoke(error: Exception?, page: ConversationsPage?) {
        // Both arguments null resumes with null rather than leaving the coroutine suspended.
        when {
            page != null -> continuation.resume(page)
            error != null ->  continuation.resumeWithException(error)
            else -> continuation.resume(null)
        }
    }
}
