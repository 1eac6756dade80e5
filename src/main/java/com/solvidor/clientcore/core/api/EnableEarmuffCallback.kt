/*
 * An Exception response is forwarded to the callback as an error. Every other response, null
 * included, counts as success.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError

internal class EnableEarmuffCallback(private val callback: (Exception?) -> Unit) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        if (response is Exception) {
            invokeCallbackWithError(response, callback)
        } else {
            callback(null)
        }
    }
}
