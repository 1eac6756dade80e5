/*
 * Keeps the suspended state of CreateBuyNumberArgumentsUseCase.invoke (a label, a flag, a
 * BuyNumber and the last result), and on resume stores the result, flags the label and runs invoke
 * again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.dorvorio.onphone.domain.usecase.number

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import unnamed.BuyNumber

private class CreateBuyNumberArgumentsContinuation(private val useCase: CreateBuyNumberArgumentsUseCase, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var flag: Boolean = false

    var label: Int = 0

    var number: BuyNumber? = null

    var result: Result<Any?> = Result.success(null)
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the resume point in the low bits, so label 1 becomes
        // 0x80000001.
        this.label = this.label or Integer.MIN_VALUE
        // Re-enters invoke with this continuation so it resumes where it suspended.
        return (useCase::invoke as (Any?, Boolean, Continuation<Any?>) -> Any?)(null, false, this)
    }
}
