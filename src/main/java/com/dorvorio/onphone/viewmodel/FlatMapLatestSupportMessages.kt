/*
 * Chooses the support-message stream for the current selection: the last support message flow,
 * adapted by supportMessageForEmptyNumberFlow, applies only when no phone number id is selected.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class FlatMapLatestSupportMessages(
    private val viewModel: DialoguesViewModelV2
) {
    suspend operator fun invoke(collector: FlowCollector<SupportMessageListItem?>, value: RecentsVersionTwoViewModel.SelectedNumber) {
        collector.emitAll(
            when (value.selectedPhoneNumberId) {
                null -> viewModel.lastSupportMessage.flow().supportMessageForEmptyNumberFlow(viewModel)
                else -> flowOf(null)
            }
        )
    }
}
