// combineInternal is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * Combines several flows into one stream of dialogue UI states, each state built by a combiner
 * bound to the view model.
 */
class CombinedUiStateFlow(
    private val flows: Array<out Flow<Any?>>,
    viewModel: DialogueViewModelV2
) : Flow<DialogueViewModelV2.DialogueUiState> {
    private val viewModel = viewModel

    override suspend fun collect(collector: FlowCollector<DialogueViewModelV2.DialogueUiState>) {

        // Each collect runs a fresh combine with its own array of latest values, so separate
        // collectors never share slots.
        return collector.combineInternal(flows, ArrayFactory(flows), UiStateCombiner(viewModel = viewModel))
    }
}
