/*
 * Turns a request result into an error-or-null callback: an Exception means failure, and anything
 * else means success.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError

internal class AudioSayRequestCallback(private val callback: (Exception?) -> Unit) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (result is Exception) {
            invokeCallbackWithError(result, callback)
        } else {
            // A null result also lands here and counts as success.
            callback(null)
        }
    }
}
