/*
 * Describes one conversation and derives its display values once, at construction: attachment
 * kind, preview text, and formatted and simplified numbers.
 */
package com.dorvorio.onphone.domain.model

import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.domain.model.SimplifiedPhoneNumber.Companion.simplifiedPhoneNumber
import java.util.Date

data class DialogueModel(
    val fromNumberId: String,
    val fileUrl: String? = null,
    val toNumber: String,
    val message: String,
    val isMessageDetained: Boolean,
    val date: Date,
    val isRead: Boolean = true,
    val isPinned: Boolean = false,
    val latestMessageId: String?,
    val hasScheduledMessages: Boolean
) {
    val linkMediaType: DialogueItemMediaType? = getFileMediaType(this)

    /**
     * This must stay after linkMediaType because getDescription reads it, and a property declared
     * earlier would still see it as null during initialization.
     */
    val description: StringValue = getDescription(this)

    val toNumberFormatted: String = PhoneNumberFormatter.formatNumber(toNumber)

    val toNumberSimplified: SimplifiedPhoneNumber =
        toNumberFormatted.simplifiedPhoneNumber()
}
