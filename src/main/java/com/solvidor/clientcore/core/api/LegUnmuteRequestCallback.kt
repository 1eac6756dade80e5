package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError

/**
 * Final unmute step: an Exception becomes an error, and anything else is success.
 */
internal class LegUnmuteRequestCallback(private val callback: (Exception?) -> Unit) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if (p1 is Exception) {
            invokeCallbackWithError(p1, callback)
        } else {
            callback(null)
        }
    }
}
