package com.solvidor.clientcore.utils

/**
 * A sealed class that encapsulates the state of an operation.
 *
 * A state can be `Pending` while an operation is in progress and then transition to
 * `Resolved` or `Failed` once the outcome is known.
 *
 * @param T The type of the value being managed.
 * @property value The current value of the state.
 */
internal sealed class StateTransition<out T> {
    /** The current value of the state. */
    abstract val value: T
    /** An optional request ID associated with the transition, used to track asynchronous operations. */
    abstract val requestId: String?

    /**
     * Represents a pending state.
     * @property value The current value in the pending state.
     * @property future The future value that is expected to be resolved.
     * @property requestId A unique ID for the operation that is pending.
     */
    data class Pending<T>(
        override val value: T,
        val future: T,
        override val requestId: String,
    ): StateTransition<T>()

    /**
     * Represents a resolved state, indicating that an operation was successful.
     * @property value The resolved value.
     * @property requestId The ID of the operation that was resolved, if applicable.
     */
    data class Resolved<T>(
        override val value: T,
        override val requestId: String? = null
    ): StateTransition<T>()

    /**
     * Represents a failed state, indicating that an operation was unsuccessful.
     * @property value The value at the time of failure.
     * @property error A [Pair] containing the intended future value and the exception that occurred.
     * @property requestId The ID of the operation that failed, if applicable.
     */
    data class Failed<T>(
        val error: Pair<T,Exception>,
        override val value: T,
        override val requestId: String? = null
    ): StateTransition<T>()
}
