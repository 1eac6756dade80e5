/*
 * Holds the suspended state of CompletePendingAuthEsim.invoke. On each resume, invokeSuspend
 * stores the incoming result, flags label's sign bit and calls invoke again with this same object,
 * so invoke can carry on from its saved step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.AuthEsimInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CompletePendingAuthEsimInvokeContinuation(
    private val owner: CompletePendingAuthEsim,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var info: AuthEsimInfo? = null
    var pending: Set<*>? = null

    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the sign bit and keeps the saved step in the low bits,
        // so step 2 becomes 0x80000002.
        this.label = this.label or Int.MIN_VALUE
        // invoke gets this continuation itself, so it resumes at the saved label
        @Suppress("UNCHECKED_CAST")
        val invoke = owner::invoke as (Continuation<Any?>) -> Any?
        return invoke(this)
    }

    internal var index: Int = 0
    internal var count: Int? = null
    internal var label: Int = 0
}
