package com.dorvorio.onphone.data.state.core

/** The store's pure step: from a state and a command to the next state and the effects to send. */
fun interface Reducer<S, C, E> {
    fun reduce(state: S, command: C): ReduceResult<S, E>
}

/** What a [Reducer] step gives: the new state (null keeps the current one) and its effects, in order. */
data class ReduceResult<S, E>(
    val newState: S?,
    val effects: List<E> = emptyList(),
)
