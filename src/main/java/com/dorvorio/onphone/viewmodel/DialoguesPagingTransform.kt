/*
 * Turns a page stream of dialogue items into the displayed list: items are mapped with contacts,
 * call logs and divider messages, separators are inserted from the params and support response,
 * non-matching items are filtered out, and date separators come last.
 */
package com.dorvorio.onphone.viewmodel

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.filter
import androidx.paging.insertSeparators
import androidx.paging.map
import com.dorvorio.onphone.domain.model.dialogue.GetDialoguesParams
import com.dorvorio.onphone.domain.model.response.SupportMessageResponse
import com.dorvorio.onphone.ui.list.item.DialogueListItem

class DialoguesPagingTransform(private val viewModel: DialoguesViewModelV2) {

    operator suspend fun invoke(
        pagingDataAndParams: Pair<PagingData<DialogueListItem>, GetDialoguesParams?>,
        contacts: List<Contact>?,
        supportResponse: SupportMessageResponse?,
        filteredCallLogs: List<RecentsVersionTwoViewModel.FilteredCallLog>,
        filteredDateDividerMessages: List<FilteredDateDividerMessageItem>,
    ): PagingData<DialogueListItem> {
        val (data, params) = pagingDataAndParams
        // Null params or a null query become an empty query, shared by the mapper and the search
        // filter.
        val searchQuery = params?.searchQuery ?: ""
        // Date separators are inserted after filtering, so they sit only between items that
        // remain; SOURCE_COMPLETE lets edge separators appear once the source has no more pages.
        val transformedData = data
            .map(
                DialogueMapTransform(
                    viewModel,
                    contacts,
                    filteredCallLogs,
                    filteredDateDividerMessages,
                    searchQuery
                )
            )
            .insertSeparators(
                terminalSeparatorType = TerminalSeparatorType.SOURCE_COMPLETE,
                generator = SeparatorInserter(params, supportResponse, viewModel)
            )
            .filter(SearchMatchFilter(viewModel, searchQuery))
            .insertSeparators(
                terminalSeparatorType = TerminalSeparatorType.SOURCE_COMPLETE,
                generator = DateSeparatorInserter()
            )
        return transformedData
    }
}
