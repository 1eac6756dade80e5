/*
 * Keeps list items matching a search query; date separators and the end marker always pass.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.list.item.DialogueListItem
import com.dorvorio.onphone.utils.extensions.phoneNumberContains

class SearchMatchFilter(private val viewModel: DialoguesViewModelV2, private val query: String) :
    suspend (DialogueListItem) -> Boolean {

    override suspend fun invoke(item: DialogueListItem): Boolean =
        when (item) {
            is DialogueListItem.ContactItem -> {
                // A contact matches on its formatted number or, ignoring case, its name; a null
                // name never matches.
                item.dialogueId.toNumberFormatted.phoneNumberContains(query) ||
                    (item.contactName?.contains(query, ignoreCase = true) == true)
            }
            // Date separators are always kept
            is DialogueListItem.DateSeparatorItem -> true
            is DialogueListItem.TextItem -> {
                // Case is ignored; an empty query keeps every text item.
                item.text.contains(query, ignoreCase = true)
            }
            DialogueListItem.EndOfListItem -> true
        }
}
