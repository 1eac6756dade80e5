package com.dorvorio.onphone.ui.list.item

import android.net.Uri
import com.dorvorio.onphone.domain.model.DialogueModel
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.utils.extensions.toLocalDate
import java.util.Date

/** A row of the dialogues list: a dialogue, the support chat, a date separator or the end of the pinned rows. */
sealed interface DialogueListItem {

    /** A dialogue with a number, with the contact that holds the number, if any. */
    data class ContactItem(
        val dialogue: DialogueModel,
        val name: String? = null,
        val photoUri: Uri? = null,
        val time: String? = null,
        val pinned: Boolean = dialogue.isPinned,
        val contact: ContactModel? = null,
        val isSpam: Boolean = false,
        val unreadCount: Int? = null,
        val isPinned: Boolean = pinned,
        val isBlocked: Boolean = false,
        val currentBadges: Int = unreadCount ?: 0,
        val scrollPosition: Int = 0,
    ) : DialogueListItem {
        /** The contact's name, else the number. */
        val title: String get() = name ?: dialogue.toNumberFormatted
        val contactName: String? get() = name
        val subtitle: String get() = dialogue.toNumberFormatted
        val badgeCount: Int? get() = unreadCount ?: currentBadges.takeIf { it > 0 }
        /** A blocked dialogue cannot be swiped open. */
        val canSwipe: Boolean get() = !isBlocked
        val dialogueId: DialogueModel get() = dialogue

        /** The key of this row among the list's rows. */
        fun getUiId(): String = dialogue.fromNumberId + ":" + dialogue.toNumber
    }

    /** The support team's dialogue with its last message. */
    data class SupportItem(
        val name: String,
        val message: String?,
        val avatar: Uri?,
        val supportImageUrl: String?,
        val createdAt: Date,
        val time: String,
        val lastMessageBadge: Int,
    ) : DialogueListItem

    /** The support chat row as the newer list draws it. */
    data class SupportChatItem(
        val title: String,
        val description: String?,
        val photoUri: Uri?,
        val subtitle: String? = null,
        val isRead: Boolean = true,
        val badgeCount: Int? = null,
        val createdAt: Date? = null,
    ) : DialogueListItem

    /** A dialogue of the recents screen's list. */
    data class Dialogue(val dialogue: DialogueModel) : DialogueListItem

    /** A line of text among the rows. */
    data class TextItem(val text: String) : DialogueListItem

    /** The day the rows below it belong to. */
    data class DateSeparatorItem(
        val id: String,
        val date: Date,
        val text: String,
    ) : DialogueListItem

    /** The end of the pinned rows. */
    data object EndOfListItem : DialogueListItem
}

/** A pinned dialogue: it stays at the top of the list and starts no date of its own. */
val DialogueListItem.isBottomOfListSpecialItem: Boolean
    get() = this is DialogueListItem.ContactItem && pinned

/** The time of the item's latest event, the date a separator above it shows. */
fun DialogueListItem.getLatestEventDate(): Date? = when (this) {
    is DialogueListItem.ContactItem -> dialogue.date
    is DialogueListItem.Dialogue -> dialogue.date
    is DialogueListItem.SupportItem -> createdAt
    is DialogueListItem.SupportChatItem -> createdAt
    is DialogueListItem.DateSeparatorItem -> date
    is DialogueListItem.TextItem, DialogueListItem.EndOfListItem -> null
}

/** The id of the date separator above this item: one per local day. */
fun DialogueListItem.getDateSeparatorId(): String = "date-" + getLatestEventDate()?.toLocalDate()
