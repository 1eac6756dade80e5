/*
 * A suspend lambda that fetches prices for the bound UserNumberResponse's id. It then emits an
 * ExtendNumber side effect built from the response's number, type, country code and provider plus
 * those prices. Label 0 starts the fetch, 1 resumes with the prices and 2 resumes after a
 * suspended emit. Either step may suspend, and the work continues on resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class StatusAction(
    private val viewModel: SelectCallNumberViewModelV2,
    private val response: UserNumberResponse,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), (Continuation<*>) -> Any? {
    private var label: Int = 0

    override fun invoke(completion: Continuation<*>): Any? =
        (create(completion) as StatusAction).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val singletons = COROUTINE_SUSPENDED
        val prices: Any?
        when (label) {
            0 -> {
                result.getOrThrow()
                // Set before execute, so a resume hands the prices over through result in branch
                // 1.
                label = 1
                val v = viewModel.getPrices.execute(response.id, this)
                if (v === singletons) {
                    return singletons
                }
                prices = v
            }
            // getOrThrow rethrows a fetch failure, so no effect is emitted.
            1 -> prices = result.getOrThrow()
            2 -> {
                // The emit has already run, so this branch only checks its result and ends.
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // element type follows the list parameter of ExtendNumber
        val pricesList = prices as List<Nothing>
        val effect = SelectCallNumberViewModelV2.SideEffect.ExtendNumber(
            response.number,
            response.numberType,
            response.countryCode,
            response.provider,
            pricesList
        )
        // Moves to 2 before emitting, so a resumed call does not build or emit the effect again.
        label = 2
        // calls the suspending emit with this lambda as its continuation
        val emit = viewModel.effects::emit as
            (SelectCallNumberViewModelV2.SideEffect, Continuation<Any?>) -> Any?
        if (emit(effect, this) === singletons) {
            return singletons
        }
        return Unit
    }

    override fun create(completion: Continuation<*>): Continuation<Unit> =
        StatusAction(viewModel, response, completion as Continuation<Any?>)
}
