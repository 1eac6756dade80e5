package com.solvidor.chat

import com.solvidor.android_core.VGError
import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.core.api.models.Member

/**
 * Convenience Class to map the error code of the callbacks
 */
internal class GetConversationMemberErrorMapper(private val callback: (Exception?, Member?) -> Unit) :
    (Exception?, Member?) -> Unit {

    override fun invoke(error: Exception?, member: Member?) {
        // Only SolvidorError is wrapped in VGError; other exceptions, a null error and the member
        // pass through unchanged.
        val code = if (error is SolvidorError) VGError(error) else error
        callback(code, member)
    }
}
