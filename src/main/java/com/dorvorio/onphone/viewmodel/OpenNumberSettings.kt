/*
 * A one-argument suspend lambda that emits a ToNumberSettings side effect, carrying the id of the
 * bound UserNumberResponse, to the view model's effects. Its label tracks progress: 0 before the
 * emit and 1 after it. A resume after a suspended emit only checks the emit's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class OpenNumberSettings(
    private val viewModel: SelectCallNumberViewModelV2,
    private val response: UserNumberResponse,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), (Continuation<*>) -> Any? {
    private var label: Int = 0

    override fun invoke(completion: Continuation<*>): Any? =
        (create(completion) as OpenNumberSettings).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val singletons = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                run {
                    val v = SelectCallNumberViewModelV2.SideEffect.ToNumberSettings(response.id)
                    // Set before calling emit, so if emit suspends and this object is later
                    // resumed, the when takes branch 1 instead of emitting again.
                    label = 1
                    // calls the suspending emit with this lambda as its continuation
                    val emit = viewModel.effects::emit as
                        (SelectCallNumberViewModelV2.SideEffect, Continuation<Any?>) -> Any?
                    if (emit(v, this) === singletons) {
                        // The suspension marker goes up to the caller, and the rest runs on
                        // resume.
                        return singletons
                    }
                }
            }
            1 -> {
                // Rethrows a failure that emit delivered on resume.
                result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(completion: Continuation<*>): Continuation<Unit> =
        OpenNumberSettings(viewModel, response, completion as Continuation<Any?>)
}
