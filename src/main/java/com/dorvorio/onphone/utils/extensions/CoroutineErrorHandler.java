/*
 * A coroutine exception handler that logs each uncaught coroutine exception through Timber and
 * does nothing else.
 */
package com.dorvorio.onphone.utils.extensions;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import timber.log.Timber;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    /**
     * Coroutines look up their exception handler by CoroutineExceptionHandler.Key, so that key
     * must be passed here.
     */
    public CoroutineErrorHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Timber.e(exception);
    }

}
