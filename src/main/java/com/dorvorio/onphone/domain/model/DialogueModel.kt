package com.dorvorio.onphone.domain.model

import com.dorvorio.onphone.utils.extensions.formatNumber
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
    /**
     * Must stay above description, because getDescription reads linkMediaType, which is still null
     * until this initializer runs.
     */
    val linkMediaType: DialogueItemMediaType? = getFileMediaType(this)

    val description: StringValue = getDescription(this)

    /**
     * These derived values are not constructor fields, so copy() recomputes them.
     */
    val toNumberFormatted: String = toNumber.formatNumber()

    val toNumberSimplified: SimplifiedPhoneNumber =
        SimplifiedPhoneNumber.simplifiedPhoneNumber(toNumberFormatted)
}
