@file:JvmName("StateTransitionKt")

package com.solvidor.clientcore.utils

/**
 * Turns a pending state into a [StateTransition.Failed].
 *
 * If the current state is `Pending`, it uses the `future` value as the intended value for the error.
 * `Resolved` and `Failed` states are returned unchanged.
 *
 * @param err The exception that occurred.
 * @return The resulting state.
 */
internal fun <T> StateTransition<T>.toFailed(err: Exception): StateTransition<T> {
    // Only Pending changes. Failing a Resolved or Failed state is a no-op, so a second failure
    // never overwrites the first error.
    return when (this) {
        is StateTransition.Pending -> StateTransition.Failed(this.future to err, this.value, this.requestId)
        is StateTransition.Resolved, is StateTransition.Failed  -> this
    }
}

/**
 * Creates a new [StateTransition.Pending] from the current state.
 *
 * @param future The next expected value.
 * @param requestId The ID of the request.
 * @return A new [StateTransition.Pending] instance.
 */
internal fun <T> StateTransition<T>.toPending(future: T, requestId: String): StateTransition.Pending<T> {
    // The current value is kept as value even when this is already Pending, so the earlier future
    // is discarded along with its requestId.
    return StateTransition.Pending(this.value, future, requestId)
}

/**
 * Creates a new [StateTransition.Resolved] from the current state.
 *
 * @param value The new resolved value.
 * @return A new [StateTransition.Resolved] instance.
 */
internal fun <T> StateTransition<T>.toResolved(value: T): StateTransition.Resolved<T> {
    // Carries over requestId, so a Resolved reached from Pending keeps the ID of the request it
    // completes.
    return StateTransition.Resolved(value, this.requestId)
}
