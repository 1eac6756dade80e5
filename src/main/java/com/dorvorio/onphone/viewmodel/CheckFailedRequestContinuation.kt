/*
 * Resume object for the view model's checkFailedRequest: when resumed, it stores the result, flags
 * label and calls checkFailedRequest again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.dorvorio.onphone.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CheckFailedRequestContinuation(
    private val owner: SelectCallNumberViewModelV2,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var viewModel: SelectCallNumberViewModelV2? = null
    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the top bit and keeps the low bits, so label 1 becomes Int.MIN_VALUE or 1.
        label = label or Int.MIN_VALUE
        return owner.checkFailedRequest(null, this)
    }
}
