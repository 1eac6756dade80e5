package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.ui.platform.Clipboard

import android.content.ClipData
import androidx.compose.ui.platform.ClipEntry

import com.dorvorio.onphone.ui.list.item.MessageListItem

import kotlinx.collections.immutable.ImmutableList

// Copies the texts of the messages to the clipboard, one per line.
internal suspend fun copyMessages(
    clipboard: Clipboard,
    messages: ImmutableList<MessageListItem.MessageItem>
) {
    // An empty list gives an empty string, which is still handed to the clipboard.
    val text = messages.joinToString("\n", transform = MessageTextSelector)
    clipboard.setClipEntry(ClipEntry(ClipData.newPlainText(null, text)))
}
