package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError

/**
 * Passes an Exception on as an error; any other result is success.
 */
internal class AudioSayRequestCallback(private val callback: (Exception?) -> Unit) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if (p1 is Exception) {
            invokeCallbackWithError(p1, callback)
        } else {
            callback(null)
        }
    }
}
