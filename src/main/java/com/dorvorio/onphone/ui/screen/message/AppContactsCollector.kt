package com.dorvorio.onphone.ui.screen.message

import androidx.paging.PagingData
import com.dorvorio.onphone.ui.list.item.ContactNumberItem
import com.dorvorio.onphone.viewmodel.NewMessageViewModelV2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted [NewMessageViewModelV2.UiState] to its app contacts paging data and emits it into the wrapped [collector]
 */
class AppContactsCollector(
    private val collector: FlowCollector<PagingData<ContactNumberItem>>
) : FlowCollector<NewMessageViewModelV2.UiState> {
    /**
     * Like the contacts collector, but sends filteredContacts; each UiState emission gives exactly
     * one downstream emission, with no deduplication here.
     */
    override suspend fun emit(value: NewMessageViewModelV2.UiState) {
        collector.emit(value.contactsPagingData.appContacts)
    }
}
