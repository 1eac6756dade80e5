/*
 * Copies each model from the translate flow into translationState, replacing the previous model.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.TranslateModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// Helper class for translate state collector
internal class TranslateStateCollector(private val vm: DialogueViewModelV2) : FlowCollector<TranslateModel?> {
    override suspend fun emit(value: TranslateModel?) {
        // A null emission clears the stored model; update applies the copy atomically to the
        // current state.
        vm.translationState.update { it.copy(translateModel = value) }
    }
}
