/*
 * A two-argument suspend lambda, started with a CoroutineScope it ignores. It logs a GetNewNumber
 * analytics event with place MyNumbers, then emits ToSelectCountry to the view model's effects.
 * Label 0 runs the log and the emit, and label 1 is the resume point after a suspended emit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.GetNewNumber
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class SelectNumberAction(
    private val viewModel: SelectCallNumberViewModelV2,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<*>) -> Any? {
    private var label: Int = 0

    override fun invoke(scope: CoroutineScope, completion: Continuation<*>): Any? =
        (create(scope, completion) as SelectNumberAction).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val singletons = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                // Logging comes before the emit, so the event is recorded even if emit suspends or
                // fails. GetNewNumber is used by name, so its place is set on that one instance
                // before it is logged.
                viewModel.analyticTracker.log(GetNewNumber.also { it.place = Place.MyNumbers })
                run {
                    val v = SelectCallNumberViewModelV2.SideEffect.ToSelectCountry
                    // Set before the emit, so a resume lands in branch 1 and neither logs nor
                    // emits twice.
                    label = 1
                    // calls the suspending emit with this lambda as its continuation
                    val emit = viewModel.effects::emit as
                        (SelectCallNumberViewModelV2.SideEffect, Continuation<Any?>) -> Any?
                    if (emit(v, this) === singletons) {
                        return singletons
                    }
                }
            }
            1 -> {
                result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * The scope argument is dropped, and only the view model carries into the new instance.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        SelectNumberAction(viewModel, completion as Continuation<Any?>)
}
