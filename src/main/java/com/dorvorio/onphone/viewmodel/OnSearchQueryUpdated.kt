/*
 * A one-argument suspend lambda, bound to a view model and a query, that sets the isSearching flag
 * of the view model's inputState: false for an empty query, true otherwise. It finishes without
 * suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.dorvorio.onphone.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class OnSearchQueryUpdated(
    private val viewModel: SelectCallNumberViewModelV2,
    private val query: String,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), (Continuation<*>) -> Any? {

    /**
     * Each call builds a fresh instance through create and starts it with a success result.
     */
    override fun invoke(completion: Continuation<*>): Any? =
        (create(completion) as OnSearchQueryUpdated).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows if the lambda was started with a failure.
        result.getOrThrow()
        if (query.length == 0) {
            // Read, copy and compareAndSet repeat until no other write reached inputState in
            // between, so that write is not overwritten.
            do {
                val oldValue = viewModel.inputState.value
                val newValue = oldValue.copy(isSearching = false)
            } while (!viewModel.inputState.compareAndSet(oldValue, newValue))
        } else {
            // Any non-empty query counts, so a single space sets isSearching to true.
            do {
                val oldValue = viewModel.inputState.value
                val newValue = oldValue.copy(isSearching = true)
            } while (!viewModel.inputState.compareAndSet(oldValue, newValue))
        }
        return Unit
    }

    override fun create(completion: Continuation<*>): Continuation<Unit> =
        OnSearchQueryUpdated(viewModel, query, completion as Continuation<Any?>)
}
