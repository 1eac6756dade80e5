package com.dorvorio.onphone.ui.screen.dialogues

import androidx.compose.ui.platform.Clipboard
import coil.util.c
import com.dorvorio.onphone.ui.list.item.DialogueListItem.ContactItem

/**
 * Suspends; the value passed on is the dialogue's toNumberFormatted, not another number field.
 */
internal suspend fun copyNumberCoroutine(clipboard: Clipboard, item: ContactItem) {
    c.e(clipboard, item.dialogue.toNumberFormatted)
}
