/*
 * Turns one DialogueModel into a DialogueListItem.ContactItem, using the contact, spam and badge
 * lists and the search query fixed at construction. Each call matches the dialogue's formatted
 * number against contact numbers with both sides normalized, looks up spam and badge data by the
 * simplified number, and formats the dialogue date as a local time.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.BadgesCountModel
import com.dorvorio.onphone.domain.model.DialogueModel
import com.dorvorio.onphone.domain.model.SimplifiedPhoneNumber
import com.dorvorio.onphone.domain.model.SimplifiedPhoneNumber.Companion.simplifiedPhoneNumber
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.ui.list.item.DialogueListItem
import com.dorvorio.onphone.utils.extensions.formatTime
import com.dorvorio.onphone.utils.extensions.normalizePhoneNumber
import com.dorvorio.onphone.utils.extensions.toLocalDateTime2

class DialogueItemMapper(
    private val contacts: List<ContactModel>,
    private val simplifiedNumbers: List<SimplifiedPhoneNumber>,
    private val badges: List<BadgesCountModel>,
    private val query: String
) {

    operator fun invoke(dialogue: DialogueModel): DialogueListItem.ContactItem {
        val isSearching = query.isNotEmpty()

        val name = dialogue.toNumberFormatted
        // The first contact with any number equal after normalization wins; with no match, name,
        // photoUri and contact all stay null.
        val contact = contacts.firstOrNull { contactModel ->
            contactModel.numbers.any { number ->
                number.number.normalizePhoneNumber() == name.normalizePhoneNumber()
            }
        }

        val simplifiedPhoneNumber = dialogue.toNumberSimplified

        val isSpam = simplifiedNumbers.contains(simplifiedPhoneNumber)
        // Pinning is shown only outside search: while the query is non-empty, a pinned dialogue is
        // passed as unpinned.
        val unread = dialogue.isPinned && !isSearching
        val number = dialogue.toNumberSimplified
        // Each badge's fromNumber is simplified before comparing with the dialogue's simplified
        // number; the first match supplies unreadCount, and no match leaves it null.
        val badgeCount = badges.firstOrNull { it.fromNumber.simplifiedPhoneNumber() == number }

        return DialogueListItem.ContactItem(
            dialogue = dialogue,
            name = contact?.fullName,
            photoUri = contact?.photoUri,
            time = dialogue.date.toLocalDateTime2().toLocalTime().formatTime(),
            pinned = unread,
            contact = contact,
            isSpam = isSpam,
            unreadCount = badgeCount?.count
        )
    }
}
