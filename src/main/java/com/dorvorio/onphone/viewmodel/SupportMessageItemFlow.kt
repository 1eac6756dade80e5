package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.SupportMessageResponse
import com.dorvorio.onphone.ui.list.item.DialogueListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each support message response of the upstream flow to a support dialogue list item.
class SupportMessageItemFlow(
    private val upstream: Flow<SupportMessageResponse?>,
    private val viewModel: DialoguesViewModelV2
) : Flow<DialogueListItem?> {
    /**
     * Each collect call collects upstream again; a null response is passed on as null rather
     * than dropped.
     */
    override suspend fun collect(collector: FlowCollector<DialogueListItem?>) {
        upstream.collect(SupportMessageCollector(collector, viewModel))
    }
}
