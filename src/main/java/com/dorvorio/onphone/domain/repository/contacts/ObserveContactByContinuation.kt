@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dorvorio.onphone.domain.repository.contacts

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ContactFlowState

// Continuation of the mapped flow's emit in observeContactBy.
internal class ObserveContactByContinuation(
    private val collector: FlowCollector<Any?>,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * Set only by the code that runs before emit suspends; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var state: ContactFlowState
    internal var index: Int = 0

    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit flags a resume while the low bits keep the saved state, so label 1
        // becomes Int.MIN_VALUE + 1.
        this.label = this.label or Int.MIN_VALUE
        // emit gets this continuation itself, so it resumes at the saved label
        @Suppress("UNCHECKED_CAST")
        val emit = collector::emit as (Any?, Continuation<Any?>) -> Any?
        return emit(null, this)
    }

    internal var label: Int = 0
}
