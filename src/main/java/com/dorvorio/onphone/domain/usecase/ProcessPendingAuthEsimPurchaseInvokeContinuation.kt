/*
 * Keeps the suspended state of ProcessPendingAuthEsimPurchase.invoke between steps. info persists
 * across suspension, and invokeSuspend saves the incoming result and calls invoke again with this
 * object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.AuthEsimInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ProcessPendingAuthEsimPurchaseInvokeContinuation(
    private val owner: ProcessPendingAuthEsimPurchase,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var info: AuthEsimInfo? = null

    /**
     * Starts as success(null) and is overwritten on every resume, including with a failed Result.
     */
    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Only the sign bit is set, so a saved step such as 1 becomes 0x80000001 and keeps its low
        // bits.
        this.label = this.label or Int.MIN_VALUE
        // invoke gets this continuation itself, so it resumes at the saved label
        @Suppress("UNCHECKED_CAST")
        val invoke = owner::invoke as (Continuation<Any?>) -> Any?
        return invoke(this)
    }

    internal var label: Int = 0
}
