/*
 * Emits into the given collector the contact looked up for the view model's current number.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class WithNumberContactBlock(private val viewModel: DialogueViewModelV2) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        return collector.emit(viewModel.getContactFromNumber(viewModel.number))
    }
}
