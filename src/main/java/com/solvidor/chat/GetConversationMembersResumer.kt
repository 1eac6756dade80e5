/*
 * Bridges a members-page callback into a suspended coroutine, resuming it with the page or
 * rethrowing the error inside it.
 */
package com.solvidor.chat

import com.solvidor.clientcore.core.api.models.MembersPage
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Convenience Class to resume coroutine of the callbacks
 */
internal class GetConversationMembersResumer(private val continuation: Continuation<MembersPage?>) :
    (Exception?, MembersPage?) -> Unit {

    override fun invoke(error: Exception?, page: MembersPage?) {
        when {
            // Page comes before error; if both are null the else branch resumes with null, which
            // the nullable continuation type allows.
            page != null -> continuation.resume(page)
            error != null -> continuation.resumeWithException(error)
            else -> continuation.resume(null)
        }
    }
}
