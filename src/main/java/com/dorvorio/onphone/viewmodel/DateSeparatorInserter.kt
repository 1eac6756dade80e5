package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.list.item.DialogueListItem
import com.dorvorio.onphone.ui.list.item.getDateSeparatorId
import com.dorvorio.onphone.ui.list.item.getLatestEventDate
import com.dorvorio.onphone.ui.list.item.isBottomOfListSpecialItem
import com.dorvorio.onphone.utils.extensions.toLocalDate
import com.dorvorio.onphone.utils.extensions.uiDateMediumFormatter

/**
 * Separator generator: receives each adjacent pair, with null at either end of the list, and
 * returns the item to put between them, or null for none.
 */
class DateSeparatorInserter : suspend (DialogueListItem?, DialogueListItem?) -> DialogueListItem? {

    override suspend fun invoke(
        before: DialogueListItem?,
        after: DialogueListItem?,
    ): DialogueListItem? {
        // Special items at the bottom of the list don't count as a previous date
        val oldDate = before?.takeIf { !it.isBottomOfListSpecialItem }?.getLatestEventDate()
        val newDate = after?.getLatestEventDate()
        return when {
            // Must be checked before the next branch, which also catches special items and would
            // return null.
            before == null && after != null && after.isBottomOfListSpecialItem -> {
                // A special item with nothing above it gets the "end of list" marker
                DialogueListItem.EndOfListItem
            }
            newDate == null || after == null || after.isBottomOfListSpecialItem -> {
                // No separator without a new date or above a special item
                null
            }
            // Compared by local day, so events at different times on the same day share one
            // separator.
            oldDate != null &&
                newDate.toLocalDate().equals(oldDate.toLocalDate()) -> {
                // We don't need separators if our date is the same as the previous one
                null
            }
            else -> {
                DialogueListItem.DateSeparatorItem(
                    id = after.getDateSeparatorId(),
                    date = newDate,
                    text = uiDateMediumFormatter.format(newDate.toLocalDate()),
                )
            }
        }
    }
}
