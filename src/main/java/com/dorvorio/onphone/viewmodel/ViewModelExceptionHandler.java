/*
 * Coroutine context element that passes every uncaught coroutine exception to the owning
 * BaseViewModel's handleException; the context argument is not used.
 */
package com.dorvorio.onphone.viewmodel;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ViewModelExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final BaseViewModel viewModel;

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        this.viewModel.handleException(exception);
    }

    /**
     * The caller supplies the key, which is given to the superclass to identify this element in
     * the coroutine context.
     */
    public ViewModelExceptionHandler(CoroutineExceptionHandler.Key key, BaseViewModel viewModel) {
        super(key);
        this.viewModel = viewModel;
    }
}
