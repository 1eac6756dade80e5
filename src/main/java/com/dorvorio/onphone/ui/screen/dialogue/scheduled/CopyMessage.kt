/*
 * Copies a scheduled message's text to the Compose clipboard as plain text; it suspends, so
 * callers must launch it from a coroutine.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.ui.platform.Clipboard
import android.content.ClipData
import androidx.compose.ui.platform.ClipEntry
import com.dorvorio.onphone.ui.list.item.ScheduledListItem

internal suspend fun copyMessage(
    clipboard: Clipboard,
    message: ScheduledListItem.MessageItem,
) {
    val text = message.model.message
    clipboard.setClipEntry(ClipEntry(ClipData.newPlainText(null, text)))
}
