/*
 * Carries tryPurchaseNumber's state across suspensions: slots for a number, region and options,
 * the resumed result and a step label.
 */
package com.dorvorio.onphone.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class TryPurchaseNumberContinuation(
    private val model: RegulationsSharedViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var owner: RegulationsSharedViewModel? = null
    var number: String? = null
    var region: String? = null
    var options: List<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(param: Result<Any?>): Any? {
        result = param
        // Flag the state machine as resuming
        label = label or Integer.MIN_VALUE
        // Whatever tryPurchaseNumber returns, including a suspension marker, is passed straight
        // back to the caller.
        return model.tryPurchaseNumber(this)
    }
}
