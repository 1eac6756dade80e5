@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dorvorio.onphone.domain.usecase

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.FlowCollector

// Continuation of the mapped flow's emit in IsSubscribedUseCase.observe.
internal class IsSubscribedObserveContinuation(
    private val collector: FlowCollector<Any?>,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)

    /**
     * Stores the value or failure passed on resume so emit sees it at the saved label.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit flags a resume and the low bits keep the state, e.g. 1 becomes
        // Int.MIN_VALUE + 1.
        this.label = this.label or Int.MIN_VALUE
        // emit gets this continuation itself, so it resumes at the saved label
        @Suppress("UNCHECKED_CAST")
        val emit = collector::emit as (Any?, Continuation<Any?>) -> Any?
        return emit(null, this)
    }

    internal var label: Int = 0
}
