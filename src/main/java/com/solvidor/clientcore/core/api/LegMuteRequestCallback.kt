package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError

/**
 * Final mute step: an Exception becomes an error, and anything else succeeds.
 */
internal class LegMuteRequestCallback(private val callback: (Exception?) -> Unit) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if (p1 is Exception) {
            invokeCallbackWithError(p1, callback)
        } else {
            callback(null)
        }
    }
}
