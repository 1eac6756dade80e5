/*
 * Coroutine exception handler that only logs each uncaught exception through Timber, registered
 * under the key passed to it.
 */
package com.dorvorio.onphone.viewmodel.delegate

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

class CoroutineErrorLogger(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, e: Throwable) {
        Timber.e(e)
    }
}
