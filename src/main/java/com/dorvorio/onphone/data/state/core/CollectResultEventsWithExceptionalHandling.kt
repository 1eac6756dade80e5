/*
 * Collects a command's result flow into the given collector, rethrowing cancellation unchanged so
 * coroutine cancellation still propagates, and wrapping any other failure in an exception that
 * names the failing command class.
 */
package com.dorvorio.onphone.data.state.core

import com.dorvorio.onphone.data.state.core.exceptions.CommandFlowHandlerException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import java.util.concurrent.CancellationException

internal suspend fun Flow<Any?>.collectResultEventsWithExceptionalHandling(
    collector: FlowCollector<Any?>,
    commandClass: Class<out Command<Any?, Any?>>,
) = this.catch { throwable ->
    when (throwable) {
        is CancellationException -> throw throwable
        else -> throw CommandFlowHandlerException(commandClass, throwable)
    }
}.collect(collector)
