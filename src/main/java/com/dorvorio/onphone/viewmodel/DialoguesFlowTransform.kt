/*
 * Builds the paged dialogue stream for the selected phone number, search query and filter, and
 * pairs each emitted PagingData with the parameters that produced it. With no selected number id,
 * it emits a single empty PagingData paired with null parameters. Otherwise it runs the view
 * model's getDialogues use case and caches the result in viewModelScope, so loaded pages are kept
 * for that scope's lifetime.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dorvorio.onphone.domain.model.DialogueModel
import com.dorvorio.onphone.domain.model.dialogue.DialoguesFilter
import com.dorvorio.onphone.domain.model.dialogue.GetDialoguesParams
import com.dorvorio.onphone.ui.utils.emptyPagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class DialoguesFlowTransform(private val viewModel: DialoguesViewModelV2) {

    operator fun invoke(
        state: RecentsVersionTwoViewModel.SelectedNumber,
        query: String,
        filter: DialoguesFilter?
    ): Flow<Pair<PagingData<DialogueModel>, GetDialoguesParams?>> {

        // A null filter falls back to DialoguesFilter.ALL.
        val params = state.selectedPhoneNumberId?.let { number ->
            GetDialoguesParams(
                fromNumberId = number,
                fromNumber = state.selectedNumberValue,
                searchQuery = query,
                filter = filter ?: DialoguesFilter.ALL
            )
        }

        val dataFlow: Flow<PagingData<DialogueModel>> = when (params) {
            null -> flowOf(PagingData.emptyPagingData())
            else -> viewModel.getDialogues.execute(params).cachedIn(viewModel.viewModelScope)
        }

        return dataFlow.map { pagingData -> pagingData to params }
    }
}
