package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.SupportMessageResponse
import com.dorvorio.onphone.ui.list.item.DialogueListItem
import kotlinx.coroutines.flow.FlowCollector

class SupportMessageCollector<T>(
    private val collector: FlowCollector<DialogueListItem?>,
    private val viewModel: DialoguesViewModelV2
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The nullable cast lets null through, and a null message emits no support row; a
        // non-null value of another type throws ClassCastException.
        val supportMessage = value as SupportMessageResponse?
        collector.emit(supportMessage?.let { viewModel.createSupportDialog(it) })
    }
}
