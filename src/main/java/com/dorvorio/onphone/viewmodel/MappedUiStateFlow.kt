/*
 * Provides a cold flow that re-collects its upstream through a MappedUiStateCollector on every
 * collection, emitting one UiState for each user number response.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MappedUiStateFlow(
    private val upstream: Flow<UserNumberResponse>
) : Flow<MyNumberSettingsViewModelV2.UiState> {
    override suspend fun collect(downstream: FlowCollector<MyNumberSettingsViewModelV2.UiState>) {
        upstream.collect(
            MappedUiStateCollector(
                downstream = downstream
            )
        )
    }
}
