package com.dorvorio.onphone.ui.screen.message

import androidx.paging.PagingData
import com.dorvorio.onphone.ui.list.item.ContactNumberItem
import com.dorvorio.onphone.viewmodel.NewMessageViewModelV2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted [NewMessageViewModelV2.UiState] to its phone contacts paging data and emits it into the wrapped [collector]
 */
class PhoneContactsCollector(
    private val collector: FlowCollector<PagingData<ContactNumberItem>>
) : FlowCollector<NewMessageViewModelV2.UiState> {
    /**
     * Each UiState emission sends its contacts paging data on once, even if it is unchanged,
     * because nothing here drops repeats.
     */
    override suspend fun emit(value: NewMessageViewModelV2.UiState) {
        collector.emit(value.contactsPagingData.phoneContacts)
    }
}
