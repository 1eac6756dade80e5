/*
 * Forwards into the collector the incoming-message badge timestamps for the selected number,
 * simplifying that number before the lookup.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.SimplifiedPhoneNumber
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class FlatMapLatestBadges(
    private val viewModel: DialoguesViewModelV2
) {
    suspend operator fun invoke(collector: FlowCollector<List<Timestamp>?>, value: RecentsVersionTwoViewModel.SelectedNumber) {
        collector.emitAll(
            value.selectedNumberValue?.let {
                viewModel.incomingMessagesBadges.invoke(SimplifiedPhoneNumber.simplifiedPhoneNumber(it))
            } ?: flowOf(emptyList<Timestamp>())
        )
    }
}
