/*
 * Holds the suspended state of selectAddressData: the resumed result, a step label and an owner
 * slot.
 */
package com.dorvorio.onphone.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SelectAddressDataContinuation(
    private val model: RegulationsSharedViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var owner: RegulationsSharedViewModel? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(param: Result<Any?>): Any? {
        result = param
        // Flag the state machine as resuming
        label = label or Integer.MIN_VALUE
        // Passes itself back so selectAddressData can read result and label and continue from that
        // step.
        return model.selectAddressData(this)
    }
}
