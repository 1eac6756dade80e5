/*
 * Resumes a suspended coroutine with the member a callback delivers, or throws its error in that
 * coroutine.
 */
package com.solvidor.chat

import com.solvidor.clientcore.core.api.models.Member
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Convenience Class to resume coroutine of the callbacks
 */
internal class GetConversationMemberResumer(private val continuation: Continuation<Member>) :
    (Exception?, Member?) -> Unit {

    override fun invoke(error: Exception?, member: Member?) {
        when {
            // A member wins over an error; resume never gets null, since the continuation is typed
            // Member.
            member != null -> continuation.resume(member)
            error != null -> continuation.resumeWithException(error)
        }
    }
}
