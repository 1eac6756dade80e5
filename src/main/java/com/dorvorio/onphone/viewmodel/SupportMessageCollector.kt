package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.SupportMessageResponse
import com.dorvorio.onphone.ui.list.item.DialogueListItem
import kotlinx.coroutines.flow.FlowCollector

class SupportMessageCollector<T>(
    private val collector: FlowCollector<DialogueListItem?>,
    private val viewModel: DialoguesViewModelV2
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The nullable cast lets null through; a non-null value of another type throws
        // ClassCastException.
        val supportMessage = value as SupportMessageResponse?
        collector.emit(DialoguesViewModelV2.createSupportDialog(viewModel, supportMessage))
    }
}
