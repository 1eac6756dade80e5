package com.dorvorio.onphone.utils.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

// collectFlow is the name other versions' screens call collectIn (CoroutinesExtensions.kt) by.

/** [collectIn]: collects this flow in [scope] until the scope ends; returns the Job. */
fun <T> Flow<T>.collectFlow(scope: CoroutineScope, collector: FlowCollector<T>) = collectIn(scope, collector)

/** [collectFlow] in the form `collectFlow(flow, scope, collector)`. */
@JvmName("collectFlowOf")
fun <T> collectFlow(flow: Flow<T>, scope: CoroutineScope, collector: FlowCollector<T>) =
    flow.collectIn(scope, collector)

/** Runs [action] for each value of this flow in [scope]; returns the Job of the collection. */
fun <T> Flow<T>.observeIn(scope: CoroutineScope, action: suspend (T) -> Unit = {}) =
    onEach(action).launchIn(scope)
