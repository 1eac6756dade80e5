/*
 * Builds a header labelled and stamped with the previous message's time when the current message
 * is absent or differs from it by toLocalDate2. Without a previous timestamp it returns null.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.MessageModel
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.utils.extensions.formatDayAndDate
import com.dorvorio.onphone.utils.extensions.toLocalDate2

/**
 * Decides whether a date header should be emitted between two messages.
 */
internal object DateHeaderTransform {

    fun headerFor(
        previousItem: MessageListItem.MessageItem?,
        currentItem: MessageListItem.MessageItem?
    ): MessageListItem.DateHeaderItem? {
        val previousTime = previousItem?.model?.createdAt ?: return null
        val currentTime = currentItem?.model?.createdAt
        // A null current time counts as a day change, so the last message in a list still gets its
        // header.
        val dateDivider = currentTime == null || previousTime.toLocalDate2() != currentTime.toLocalDate2()
        return if (dateDivider) {
            val date = previousTime.formatDayAndDate()
            MessageListItem.DateHeaderItem(ts = previousTime, text = date)
        } else {
            null
        }
    }
}
