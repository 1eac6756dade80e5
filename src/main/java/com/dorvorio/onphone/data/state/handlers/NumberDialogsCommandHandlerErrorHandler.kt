/*
 * Logs any error from the number dialogs command flow through Timber and emits nothing to the
 * collector.
 */
package com.dorvorio.onphone.data.state.handlers

import com.dorvorio.onphone.data.state.AppStateActions
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class NumberDialogsCommandHandlerErrorHandler {
    suspend fun handle(collector: FlowCollector<AppStateActions>, error: Throwable){
        Timber.e(error)
    }
}
