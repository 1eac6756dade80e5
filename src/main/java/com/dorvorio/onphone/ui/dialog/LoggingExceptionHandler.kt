/*
 * Registers under the CoroutineExceptionHandler key, so uncaught exceptions from coroutines
 * launched with it go to Timber's error log.
 */
package com.dorvorio.onphone.ui.dialog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

class LoggingExceptionHandler : AbstractCoroutineContextElement(
    CoroutineExceptionHandler,
), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception)
    }
}
