package com.dorvorio.onphone.utils.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlinx.coroutines.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Launches [block] in [context]; a failure of the block is logged instead of cancelling the scope
 * (cancellation passes on).
 */
fun CoroutineScope.launchCatching(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
): Job = launch(context) {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.e(e)
    }
}

/** [launchCatching] in the form `launchCatching(scope, handler) { }`. */
@JvmName("launchCatchingIn")
fun launchCatching(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    scope.launchCatching(context, block)

/** Launches [block] with [handler] (an exception handler), which receives the block's failure. */
fun CoroutineScope.launchSafely(handler: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    launch(handler, block = block)

/** [launchSafely] in the form `launchSafely(scope, handler) { }`. */
@JvmName("launchSafelyIn")
fun launchSafely(scope: CoroutineScope, handler: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    scope.launchSafely(handler, block)
