/*
 * Passes an Exception response to the callback as an error. Anything else, null included, reports
 * success with a null error.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError

internal class EnableNoiseSuppressionCallback(private val callback: (Exception?) -> Unit) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        if (response is Exception) {
            invokeCallbackWithError(response, callback)
        } else {
            callback(null)
        }
    }
}
