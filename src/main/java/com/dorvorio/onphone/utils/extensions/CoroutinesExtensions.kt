/*
 * Helpers that start coroutines in a caller's scope, either collecting a Flow or running a block
 * on the IO or main dispatcher. Each one calls launch on the given scope, so its work is cancelled
 * along with that scope. The @JvmName top-level forms only take the scope as an argument and
 * delegate to the extension forms.
 */
package com.dorvorio.onphone.utils.extensions

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

/**
 * Returns the launched Job, so callers can cancel this one collection without cancelling the whole
 * scope.
 */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, collector: FlowCollector<T>) =
    scope.launch { collect(collector) }

/** [collectIn] in the form `collectIn(flow, scope, collector)`. */
@JvmName("collectFlowIn")
fun <T> collectIn(flow: Flow<T>, scope: CoroutineScope, collector: FlowCollector<T>) =
    flow.collectIn(scope, collector)

fun <T : Any> Flow<T?>.collectNotNullIn(scope: CoroutineScope, action: suspend (value: T) -> Unit): Unit {
    scope.launch {
        collect {
            // Null emissions are skipped rather than ending collection; for example, emissions 1,
            // null, 2 run action for 1 and then 2.
            if (it != null)
                action(it)
        }
    }
}

fun CoroutineScope.launchIO(
    handler: CoroutineExceptionHandler,
    block: suspend () -> Unit
) = launch(Dispatchers.IO + handler) {
    block()
}

fun CoroutineScope.launchMain(
    block: suspend () -> Unit
) = launch(Dispatchers.Main) {
    block()
}

/** [launchIO] in the form `launchIO(scope, handler) { }`. */
@JvmName("launchIOIn")
fun launchIO(scope: CoroutineScope, handler: CoroutineExceptionHandler, block: suspend () -> Unit) =
    scope.launchIO(handler, block)

/** [launchMain] in the form `launchMain(scope) { }`. */
@JvmName("launchMainIn")
fun launchMain(scope: CoroutineScope, block: suspend () -> Unit) = scope.launchMain(block)

fun CoroutineScope.launchSafe(
    block: suspend () -> Unit
) {
    // Failures of the block are caught by this handler instead of cancelling the scope
    launch(CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
        block()
    }
}
