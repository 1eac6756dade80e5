/*
 * Resume object for fillSelectCallNumber on the owning view model. It has slots for a view model,
 * an IntRef counter, the result and a label, and resuming re-enters that method with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.dorvorio.onphone.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class FillSelectCallNumberContinuation(
    private val owner: SelectCallNumberViewModelV2,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var viewModel: SelectCallNumberViewModelV2? = null
    var counter: Ref.IntRef? = null
    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the top bit and keeps the low bits, as the other resume objects here do.
        label = label or Int.MIN_VALUE
        return SelectCallNumberViewModelV2.fillSelectCallNumber(owner, null, this)
    }
}
