package com.dorvorio.onphone.ui.list.item

import com.dorvorio.onphone.domain.model.MessageStatus
import com.dorvorio.onphone.domain.model.ScheduledMessageModel
import com.dorvorio.onphone.domain.model.getStatus
import java.time.LocalDate
import java.time.LocalTime

/** A row of the scheduled messages sheet (dialogue screen V2). */
abstract class ScheduledListItem {

    /** A row that stands for one scheduled message. */
    interface Message {
        val scheduledMessage: ScheduledMessageModel
    }

    /**
     * A scheduled message with its first file as [attachment]; [sendDate] is null when it goes
     * out today, both are null when no send time is set.
     */
    data class MessageItem(
        val raw: ScheduledMessageModel,
        val attachment: MessageListItem.Attachment?,
        val sendDate: LocalDate?,
        val sendTime: LocalTime?,
    ) : ScheduledListItem(), Message {
        val model: ScheduledMessageModel get() = raw
        val data: ScheduledMessageModel get() = raw
        override val scheduledMessage: ScheduledMessageModel get() = raw
        val status: MessageStatus get() = raw.getStatus()
    }
}

/** The row's stable key: the scheduled message's id. */
val ScheduledListItem.key: String
    get() = when (this) {
        is ScheduledListItem.Message -> scheduledMessage.id
        else -> toString()
    }
