/*
 * Converts a stored scheduled message into a list row. The first attached file, if there is one,
 * picks an attachment variant by its media type, and the send timestamp is split into a time and
 * an optional date.
 */
package com.dorvorio.onphone.viewmodel

import android.text.format.Formatter
import com.dorvorio.onphone.domain.model.MediaFileType
import com.dorvorio.onphone.domain.model.ScheduledMessageModel
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.ui.list.item.ScheduledListItem
import com.dorvorio.onphone.utils.extensions.toLocalDateTime2
import com.dorvorio.onphone.utils.extensions.toMediaFileType
import java.time.LocalDate

/**
 * Maps a domain [ScheduledMessageModel] to a presentation
 * [ScheduledListItem.MessageItem]. The mapper derives a UI
 * [MessageListItem.Attachment] from `model.files.firstOrNull()`,
 * splits local date/time via the existing `toLocalDateTime2()`
 * extension, and leaves the date `null` when it is today.
 */
internal fun DialogueViewModelV2.toMessageItem(item: ScheduledMessageModel): ScheduledListItem.MessageItem {
    // Read once per call, so the date check below compares against a single date.
    val today = LocalDate.now()

    val firstFile = item.files?.firstOrNull()
    val mediaType = firstFile?.toMediaFileType()
    val attachment: MessageListItem.Attachment? = when {
        // A null or empty files list gives no attachment, and any files after the first are
        // ignored.
        firstFile == null -> null
        mediaType == MediaFileType.Image ->
            MessageListItem.Attachment.ImageContent(data = firstFile)
        mediaType == MediaFileType.Video ->
            MessageListItem.Attachment.AudioData(data = firstFile)
        mediaType == MediaFileType.Audio ->
            MessageListItem.Attachment.AudioContent(
                data = firstFile,
                duration = item.fileDurationMs
            )
        else -> {
            // A null byte count leaves the size null; otherwise it is formatted with the
            // ViewModel's context.
            val size = item.fileSizeBytes?.let {
                Formatter.formatFileSize(context, it.toLong())
            }
            MessageListItem.Attachment.FileContent(
                data = firstFile,
                size = size
            )
        }
    }

    val sendAt = item.shouldSendAt?.toLocalDateTime2()
    val time = sendAt?.toLocalTime()
    // Example: a send time of tomorrow at 18:30 gives sendTime 18:30 and sets sendDate. A null
    // shouldSendAt leaves both values null.
    val date = sendAt?.toLocalDate()?.takeIf { it != today }

    return ScheduledListItem.MessageItem(
        raw = item,
        attachment = attachment,
        sendDate = date,
        sendTime = time
    )
}
