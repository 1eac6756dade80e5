/*
 * Coroutine exception handler that reports a failure to the view model, clears its loading flag
 * and resumes the waiting continuation with false.
 */
package com.dorvorio.onphone.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler

class ExceptionHandler(
    private val model: SettingsVersionTwoViewModel,
    private val continuation: Continuation<Boolean>
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.handleException(exception)
        model.uiState.value = model.uiState.value.copy(loading = false)
        // Resuming with false lets the suspended caller go on instead of staying suspended after
        // the failure.
        continuation.resume(false)
    }
}
