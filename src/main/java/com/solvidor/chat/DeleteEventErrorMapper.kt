package com.solvidor.chat

import com.solvidor.android_core.VGError
import com.solvidor.clientcore.core.api.errors.SolvidorError

/**
 * Convenience Class to map the error code of the callbacks
 */
internal class DeleteEventErrorMapper(private val callback: (Exception?) -> Unit) :
    (Exception?) -> Unit {

    override fun invoke(error: Exception?) {
        // SolvidorError becomes VGError; a null error, which means success, is forwarded as null.
        val code = if (error is SolvidorError) VGError(error) else error
        callback(code)
    }
}
