/*
 * Keeps the suspended state of CallRecordHandler.handlePayloads (a label and the last result), and
 * on resume stores the result, flags the label and runs handlePayloads again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.dorvorio.onphone.service.pushhandler

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class CallRecordHandlerContinuation(private val handler: CallRecordHandler, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var label: Int = 0

    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit is set and the low bits are kept, so label 1 becomes 0x80000001.
        this.label = this.label or Integer.MIN_VALUE
        // Re-enters handlePayloads with this continuation so it resumes where it suspended.
        return (handler::handlePayloads as (Any?, Continuation<Any?>) -> Any?)(null, this)
    }
}
