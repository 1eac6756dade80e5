/*
 * Wraps a GetLeg response in a Leg model and hands it to the callback with no error. Any other
 * response, null included, is forwarded as an error instead.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.GetLeg
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.api.models.Leg

internal class GetLegCallback(private val callback: (Exception?, Leg?) -> Unit) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        if (response is GetLeg) {
            callback(
                null,
                Leg(response)
            )
        } else {
            invokeCallbackWithError(response, callback)
        }
    }
}
