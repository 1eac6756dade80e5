package com.solvidor.chat

import com.solvidor.android_core.VGError
import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.core.api.models.EventsPage

/**
 * Convenience Class to map the error code of the callbacks
 */
internal class GetConversationEventsErrorMapper(private val callback: (Exception?, EventsPage?) -> Unit) :
    (Exception?, EventsPage?) -> Unit {

    override fun invoke(error: Exception?, page: EventsPage?) {
        // Only SolvidorError is wrapped in VGError; other exceptions, a null error and the page pass
        // through unchanged.
        val code = if (error is SolvidorError) VGError(error) else error
        callback(code, page)
    }
}
