package com.solvidor.chat

import com.solvidor.android_core.VGError
import com.solvidor.clientcore.core.api.errors.SolvidorError

internal class TextEventErrorCallback(
    private val callback: (Exception?, String?) -> Unit
) : ((Exception?, String?) -> Unit) {

    override fun invoke(error: Exception?, eventId: String?) {
        // Only SolvidorError gets wrapped in VGError; other errors and null pass unchanged.
        val solvidorError = error as? SolvidorError
        callback(if (solvidorError != null) VGError(solvidorError) else error, eventId)
    }
}
