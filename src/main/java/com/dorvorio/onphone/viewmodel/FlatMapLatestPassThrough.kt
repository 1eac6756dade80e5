/*
 * Forwards every element of the given inner flow to the collector unchanged, suspending until that
 * flow completes.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class FlatMapLatestPassThrough<T> {
    suspend operator fun invoke(collector: FlowCollector<T>, value: Flow<T>) {
        collector.emitAll(value)
    }
}
