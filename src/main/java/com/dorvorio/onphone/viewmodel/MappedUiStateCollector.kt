/*
 * Adapts a UiState collector into a collector of user number responses by wrapping each response
 * in a new UiState before forwarding it.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import kotlinx.coroutines.flow.FlowCollector

internal class MappedUiStateCollector(
    private val downstream: FlowCollector<MyNumberSettingsViewModelV2.UiState>
) : FlowCollector<UserNumberResponse> {
    override suspend fun emit(value: UserNumberResponse) {
        downstream.emit(MyNumberSettingsViewModelV2.UiState(value))
    }
}
