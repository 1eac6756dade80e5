/*
 * Decides whether a support dialogue goes between two neighbouring contact items, returning the
 * item from createSupportDialog or null.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.dialogue.GetDialoguesParams
import com.dorvorio.onphone.domain.model.dialogue.isEmptyFilter
import com.dorvorio.onphone.domain.model.response.SupportMessageResponse
import com.dorvorio.onphone.ui.list.item.DialogueListItem

class SupportDialogueInserter(
    private val params: GetDialoguesParams?,
    private val response: SupportMessageResponse,
    private val viewModel: DialoguesViewModelV2
) {

    suspend operator fun invoke(
        previous: DialogueListItem.ContactItem?,
        current: DialogueListItem.ContactItem?
    ): DialogueListItem? {

        val requestParams = params ?: return null
        val filter = requestParams.filter

        // Insertion needs non-null params and a filter that is empty; a null filter counts as
        // non-empty and blocks it.
        val isFilterEmpty = filter?.isEmptyFilter() == true
        if (!isFilterEmpty) return null

        val prevDate = previous?.dialogue?.date
        val currDate = current?.dialogue?.date
        val supportDate = response.createdAt

        // The support dialogue goes between the last item not newer than it and the first newer one,
        // never next to pinned items.
        val currIsPinned = current?.pinned == true
        val prevIsOlderUnpinned = prevDate != null && prevDate <= supportDate && previous?.pinned != true
        val currIsNewer = currDate != null && currDate > supportDate

        // Example with support at 80: previous at 100 and current at 50, neither pinned, passes
        // every check and gets the support item. Previous at 70 (unpinned) or current at 90 blocks
        // it. A null neighbour skips its date check, so two null items still insert.
        if (currIsPinned || prevIsOlderUnpinned || currIsNewer) return null

        return viewModel.createSupportDialog(response)
    }
}
