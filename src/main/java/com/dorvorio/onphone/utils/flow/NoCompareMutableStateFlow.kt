/*
 * A MutableStateFlow that emits every assignment, including one equal to the current value. The
 * setter stores the value and pushes it into a one-slot replaying shared flow that all collectors
 * read. emit, tryEmit and compareAndSet all route through that setter, so none of them suspend or
 * fail.
 */
package com.dorvorio.onphone.utils.flow

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NoCompareMutableStateFlow<T>(value: T) : MutableStateFlow<T> {

    // Mutable properties:
    override var value: T = value
        set(value) {
            field = value
            // With replay 1 and DROP_OLDEST this push cannot fail; a slow collector may miss
            // intermediate values but always sees the latest.
            sharedFlow.tryEmit(value)
        }

    // Shared flow to delegate to:
    private val sharedFlow = MutableSharedFlow<T>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    // Compare and set is always true:
    override fun compareAndSet(expect: T, update: T): Boolean {
        // expect is ignored, so every update is written and emitted.
        value = update
        return true
    }

    // Delegated functions:
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        sharedFlow.collect(collector)
    }

    override suspend fun emit(value: T) {
        this.value = value
    }

    override val replayCache: List<T>
        get() = sharedFlow.replayCache

    override fun tryEmit(value: T): Boolean {
        this.value = value
        return true
    }

    @ExperimentalCoroutinesApi
    override fun resetReplayCache() = sharedFlow.resetReplayCache()

    /**
     * Counts the shared flow's collectors, which are this flow's collectors because collect
     * delegates to it.
     */
    override val subscriptionCount: StateFlow<Int> = sharedFlow.subscriptionCount
}
