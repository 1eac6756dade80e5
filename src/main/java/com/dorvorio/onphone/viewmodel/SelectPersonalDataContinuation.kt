/*
 * Keeps the suspended state of selectPersonalData, including an end-user type slot, and re-enters
 * that method when the awaited call completes.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.EndUserType
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SelectPersonalDataContinuation(
    private val model: RegulationsSharedViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var owner: RegulationsSharedViewModel? = null
    var userType: EndUserType? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(param: Result<Any?>): Any? {
        // The outcome is stored before label gets its top bit set; step 2 becomes 0x80000002, so
        // the step number stays in the low bits.
        result = param
        // Flag the state machine as resuming
        label = label or Integer.MIN_VALUE
        // Passes null as the first argument; the state comes from this object.
        return model.selectPersonalData(null, this)
    }
}
