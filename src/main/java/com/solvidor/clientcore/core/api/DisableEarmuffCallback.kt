/*
 * An Exception response is passed to the caller's callback as an error. Any other response, null
 * included, reports success.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError

internal class DisableEarmuffCallback(private val callback: (Exception?) -> Unit) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        if (response is Exception) {
            invokeCallbackWithError(response, callback)
        } else {
            callback(null)
        }
    }
}
