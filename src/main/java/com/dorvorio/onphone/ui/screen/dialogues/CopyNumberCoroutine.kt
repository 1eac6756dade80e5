/*
 * Puts the dialogue's formatted number on the clipboard as plain text with the label "text"; it
 * suspends, so callers run it inside a coroutine.
 */
package com.dorvorio.onphone.ui.screen.dialogues

import android.content.ClipData
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.platform.toClipEntry
import com.dorvorio.onphone.ui.list.item.DialogueListItem.ContactItem

internal suspend fun copyNumberCoroutine(clipboard: Clipboard, item: ContactItem) {
    clipboard.setClipEntry(ClipData.newPlainText("text", item.dialogue.toNumberFormatted).toClipEntry())
}
