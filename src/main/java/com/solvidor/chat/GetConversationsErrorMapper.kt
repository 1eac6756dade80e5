package com.solvidor.chat

import com.solvidor.android_core.VGError
import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.core.api.models.ConversationsPage

/**
 * Convenience Class to map the error code of the callbacks
 */
internal class GetConversationsErrorMapper(private val callback: (Exception?, ConversationsPage?) -> Unit) :
    (Exception?, ConversationsPage?) -> Unit {

    override fun invoke(error: Exception?, page: ConversationsPage?) {
        // Only SolvidorError is wrapped in VGError; other exceptions, a null error and the
        // conversations page pass through unchanged.
        val code = if (error is SolvidorError) VGError(error) else error
        callback(code, page)
    }
}
