package com.solvidor.chat

import com.solvidor.android_core.VGError
import com.solvidor.clientcore.core.api.errors.SolvidorError

/**
 * Convenience Class to map the error code of the callbacks
 */
internal class InviteToConversationErrorMapper(private val callback: (Exception?, String?) -> Unit) :
    (Exception?, String?) -> Unit {

    override fun invoke(error: Exception?, memberId: String?) {
        // Only SolvidorError is wrapped in VGError; null and other exceptions reach the callback
        // unchanged.
        val code = if (error is SolvidorError) VGError(error) else error
        callback(code, memberId)
    }
}
