/*
 * Wraps an AppState flow so that each collector sees only FOREGROUND values, by routing collection
 * through AppStateForegroundCollector.
 */
package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.repository.AppRepository.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppStateForegroundFlow(
    private val flow: Flow<AppState>,
) : Flow<AppState> by flow {

    override suspend fun collect(collector: FlowCollector<AppState>) {
        flow.collect(AppStateForegroundCollector(collector))
    }
}
