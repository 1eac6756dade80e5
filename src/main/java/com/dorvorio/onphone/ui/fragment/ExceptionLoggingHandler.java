/*
 * Coroutine exception handler that writes every uncaught coroutine exception it receives to
 * Timber's error log.
 */
package com.dorvorio.onphone.ui.fragment;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import timber.log.Timber;

public final class ExceptionLoggingHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Callers pass CoroutineExceptionHandler.Key so coroutines can find this element in their
     * context.
     */
    public ExceptionLoggingHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        Timber.Forest.e(th);
    }
}
