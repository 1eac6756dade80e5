package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.ui.platform.Clipboard
import coil.util.e
import com.dorvorio.onphone.ui.list.item.ScheduledListItem

/**
 * Suspends, so callers must launch it from a coroutine scope.
 */
internal suspend fun copyMessage(
    clipboard: Clipboard,
    message: ScheduledListItem.MessageItem,
) {
    val text = message.model.message
    clipboard.e(text)
}
