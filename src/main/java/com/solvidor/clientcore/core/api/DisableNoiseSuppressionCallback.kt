/*
 * An Exception response reaches the callback as an error. Any other response, null included, is
 * reported as success with null.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError

internal class DisableNoiseSuppressionCallback(private val callback: (Exception?) -> Unit) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        if (response is Exception) {
            invokeCallbackWithError(response, callback)
        } else {
            callback(null)
        }
    }
}
