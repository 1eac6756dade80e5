/*
 * Keeps the suspended state of ExpiredNumberCollector.emit (a label and the last result), and on
 * resume stores the result, flags the label and runs emit again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.dorvorio.onphone.domain.usecase.number

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import unnamed.ExpiredNumberCollector

private class ExpiredNumberEmitContinuation(private val collector: ExpiredNumberCollector, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var label: Int = 0

    var result: Result<Any?> = Result.success(null)
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Keeps the low bits and sets the sign bit, so label 2 becomes 0x80000002.
        this.label = this.label or Integer.MIN_VALUE
        // Re-enters emit with this continuation so it resumes where it suspended.
        return (collector::emit as (Any?, Continuation<Any?>) -> Any?)(null, this)
    }
}
