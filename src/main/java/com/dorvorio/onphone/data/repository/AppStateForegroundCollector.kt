/*
 * Passes only FOREGROUND states on to the wrapped collector and ignores every other state,
 * returning Unit without emitting anything.
 */
package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.repository.AppRepository.AppState
import kotlinx.coroutines.flow.FlowCollector

class AppStateForegroundCollector(
    private val collector: FlowCollector<AppState>,
) : FlowCollector<AppState> {

    override suspend fun emit(value: AppState) =
        if (value == AppState.FOREGROUND) {
            collector.emit(value)
        } else {
            Unit
        }
}
