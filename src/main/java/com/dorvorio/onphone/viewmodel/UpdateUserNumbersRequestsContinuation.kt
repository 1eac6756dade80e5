/*
 * Resume object for updateUserNumbersRequests on the owning view model, holding a view model, a
 * numbers list, the resumed result and a label. Resuming stores the result, sets the top bit of
 * label and re-enters that method with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.dorvorio.onphone.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class UpdateUserNumbersRequestsContinuation(
    private val owner: SelectCallNumberViewModelV2,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var viewModel: SelectCallNumberViewModelV2? = null
    var numbers: List<*>? = null
    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return SelectCallNumberViewModelV2.updateUserNumbersRequests(owner, this)
    }
}
