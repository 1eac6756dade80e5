/*
 * Adapts the result of a member kick during hangup to the caller: an Exception is reported as an
 * error, and any other result as success.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError

internal class HangupMemberKickRequestCallback(private val callback: (Exception?) -> Unit) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (result is Exception) {
            invokeCallbackWithError(result, callback)
        } else {
            callback(null)
        }
    }
}
