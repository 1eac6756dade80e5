/*
 * Reports a DTMF request result to the caller: an Exception goes through invokeCallbackWithError,
 * and any other result gives null.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError

internal class LegDTMFRequestCallback(private val callback: (Exception?) -> Unit) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (result is Exception) {
            invokeCallbackWithError(result, callback)
        } else {
            callback(null)
        }
    }
}
