/*
 * Coroutine exception handler registered under the key it is given. It logs each exception it
 * receives at error level through Timber and does not rethrow it.
 */
package com.dorvorio.onphone.data.repository;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import timber.log.Timber;

public final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
   public LoggingExceptionHandler(CoroutineExceptionHandler.Key key) {
      super(key);
   }

   @Override
   public final void handleException(CoroutineContext context, Throwable throwable) {
      Timber.Forest.e(throwable);
   }
}
