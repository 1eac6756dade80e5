package com.solvidor.chat

import com.solvidor.android_core.VGError
import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.core.api.models.MembersPage

/**
 * Convenience Class to map the error code of the callbacks
 */
internal class GetConversationMembersErrorMapper(private val callback: (Exception?, MembersPage?) -> Unit) :
    (Exception?, MembersPage?) -> Unit {

    override fun invoke(error: Exception?, page: MembersPage?) {
        // Only SolvidorError is wrapped in VGError; other exceptions, a null error and the page pass
        // through unchanged.
        val code = if (error is SolvidorError) VGError(error) else error
        callback(code, page)
    }
}
